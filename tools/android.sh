#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the classes of the support library's AARs
# on the class path, links src/main/res with Debian's aapt into a resources APK whose ids are those
# of the committed R.java, and tells Robolectric where it is. Builds the stand-in native library
# of the secure keyboards (stubs/native) into target/native.
set -euo pipefail; shopt -s nullglob
cd "$(dirname "$0")/.."
t=target; fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/classes
for aar in $t/aar/*.aar; do
  unzip -p "$aar" classes.jar > $t/aar/classes.jar
  unzip -qo $t/aar/classes.jar -d $t/classes
done

rm -rf $t/res $t/res-first && mkdir -p $t/res-first && cp -r src/main/res $t/res
link() { aapt package -f -M src/main/AndroidManifest.xml -S $t/res -I $fw "$@"; }
# first pass: which resources res/ defines; each keeps the id that the committed R.java gives it
# (aapt wants an id that public.xml names declared as an item too)
link --output-text-symbols $t/res-first -J $t/res-first
awk 'FNR == NR { if ($1 == "int") have[$2 "/" $3]; next }
     /static final class/ { type = $5 }
     /static final int [A-Za-z_0-9]+ = / && type != "styleable" && (type "/" $5) in have {
       sub(";", "", $7); printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, $5, $7
       if (type == "id") printf "  <item type=\"id\" name=\"%s\"/>\n", $5 }' \
  $t/res-first/R.txt src/main/java/com/client/guomei/R.java \
  | { echo '<resources>'; cat; echo '</resources>'; } > $t/res/values/public.xml
link -F $t/resources.ap_

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.client.guomei
PROPS

jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p $t/native
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" -o $t/native/libShahaiEncrypto.so stubs/native/ShahaiEncrypto.c

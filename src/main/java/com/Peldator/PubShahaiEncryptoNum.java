/*
 * Applies the same filtering, native encryption and code mapping as the Page-based wrapper, but to
 * a PageTwo's content, and it fills the output buffers only when the mapped code is 0. Content has
 * slashes and backslashes removed and must then be 48 to 320 characters. randNo is prefixed to the
 * content to form the combined argument.
 */
package com.Peldator;

import com.mitenex.softkey.lib.PageTwo;

import java.util.Arrays;

public final class PubShahaiEncryptoNum
{
  public static final int DEF_MAX_LENGTH_PASSWORD = 320;
  public static final int DEF_MIN_LENGTH_PASSWORD = 48;
  private ShahaiEncrypto encryptor = new ShahaiEncrypto();

  public void destroy()
  {
    this.encryptor.destroy_re();
  }

  public int encrypt_re(String randNo, PageTwo page, StringBuffer firstOut, StringBuffer secondOut)
  {
    if ((page == null) || (firstOut == null))
      return -3120;
    byte[] outputBytes = new byte[8192];
    byte[] workBytes = new byte[8192];
    Arrays.fill(outputBytes, (byte)0);
    Arrays.fill(workBytes, (byte)0);
    String content = page.getSHcontent();

    // drop slashes and backslashes from the content
    StringBuffer filtered = new StringBuffer();
    int length = content.length();
    int j;
    for (j = 0; j < length; j++)
    {
      char c = content.charAt(j);
      if ((c != '\\') && (c != '/'))
      {
        filtered.append(c);
      }
    }
    // Content made only of slashes, such as "//", ends here with the same -3123 that a length
    // failure returns.
    if (filtered.length() == 0)
      return -3123;

    content = filtered.toString();
    if (content.length() < DEF_MIN_LENGTH_PASSWORD)
      return -3123;
    if (content.length() > DEF_MAX_LENGTH_PASSWORD) {
      return -3123;
    }
    String combined = randNo + content;

    // Output capacity 8192 matches the buffer size; block count is length / 8, so 64 chars give 8.
    j = this.encryptor.encrypt_re(content.getBytes(), content.length() / 8, outputBytes, 8192, workBytes, combined.getBytes(), randNo.getBytes());

    // map native error codes to public ones
    switch(j){
    case -4001:
      j = -3120;
      break;
    case -4002:
      j = -3121;
      break;
    case -4003:
      j = -3122;
      break;
    case -4004:
      j = -3123;
      break;
    case -4005:
      j = -3124;
      break;
    case 0:
      j = 0;
      break;
    }

    // Any nonzero code returns before the output is read, including native codes the switch leaves
    // unchanged.
    if (j != 0)
      return j;

    // Decoded with the platform charset; trim drops the NUL tail of the zero-filled buffer before
    // splitting, so "A,B" appends A to firstOut and B to secondOut.
    String output = new String(outputBytes);
    output = output.trim();

    String[] parts = output.split(",");

    firstOut.append(parts[0]);
    secondOut.append(parts[1]);

    return j;
  }

  public int initctx(String randNo)
  {
    if (randNo == null)
      return -3120;
    int i = ParamValidator.validate(randNo, new StringBuffer(), "method: initctx");
    if (i < 0)
      return i;
    byte[] ctxBytes = new byte[15];
    System.arraycopy(randNo.getBytes(), 0, ctxBytes, 0, randNo.getBytes().length);

    i = this.encryptor.initctx_re(ctxBytes);

    switch(i){
    case -4001:
      i = -3120;
      break;
    case -4002:
      i = -3121;
      break;
    case -4003:
      i = -3122;
      break;
    case -4004:
      i = -3123;
      break;
    case -4005:
      i = -3124;
      break;
    case 0:
      i = 0;
      break;
    }

    return i;
  }
}

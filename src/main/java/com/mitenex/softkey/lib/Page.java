/*
 * Holds one keyboard page's four key strings and a cache of typed input. The constructor and
 * refresh fill the lowercase, uppercase, symbol and digit strings from ShaHaiSoftkey, each one
 * shuffled unless its order flag is set. getLetterFromPage picks a string by FLAG_PAGE_* value.
 * Input goes through add into a LetterCache, whose raw contents getSHcontent returns and getMD5
 * hashes.
 */
package com.mitenex.softkey.lib;

public class Page
{
    public static final int FLAG_PAGE_CAP = 2;
    public static final int FLAG_PAGE_LOW = 1;
    public static final int FLAG_PAGE_NUM = 4;
    public static final int FLAG_PAGE_PUNCTUATION = 3;
    /**
     * Static, so openDebug and closeDebug change it for every instance at once.
     */
    static boolean debugEnabled = true;
    private LetterCache cache;
    private boolean numbersInOrder;
    private boolean lowerCaseInOrder;
    private boolean punctuationInOrder;
    private String lowerCaseLetters;
    private String upperCaseLetters;
    private String punctuation;
    private String numbers;
    
    /**
     * Sets no fields, leaving cache and the key strings null; only the three-flag constructor
     * gives a working instance.
     */
    protected Page(final boolean b) {
    }
    
    public Page(final boolean numbersInOrder, final boolean lowerCaseInOrder, final boolean punctuationInOrder) {
        this.cache = new LetterCache();
        this.numbersInOrder = numbersInOrder;
        this.lowerCaseInOrder = lowerCaseInOrder;
        this.punctuationInOrder = punctuationInOrder;
        this.lowerCaseLetters = new String(ShaHaiSoftkey.getLetters(lowerCaseInOrder)) + " ";
        // The trailing space is cut first because toUpper returns null on any char outside
        // 'a'..'z'; it is then appended again so both letter pages end with a space key.
        this.upperCaseLetters = this.toUpper(this.lowerCaseLetters.substring(0, this.lowerCaseLetters.length() - 1)) + " ";
        this.punctuation = new String(ShaHaiSoftkey.getSymbols(punctuationInOrder));
        this.numbers = new String(ShaHaiSoftkey.getDigits(numbersInOrder));
    }
    
    /**
     * Converts by subtracting 32 from each char in 97..122, e.g. 'q' (113) becomes 'Q' (81).
     */
    private String toUpper(final String s) {
        String s2 = null;
        if (s != null) {
            final StringBuffer sb = new StringBuffer();
            for (int length = s.length(), i = 0; i < length; ++i) {
                int n = s.charAt(i);
                if (n < 97 || n > 122) {
                    return s2;
                }
                sb.append((char)(n - 32));
            }
            s2 = sb.toString();
        }
        return s2;
    }
    
    public static void closeDebug() {
        Page.debugEnabled = false;
    }
    
    public static void openDebug() {
        Page.debugEnabled = true;
    }
    
    public void add(final String s) {
        this.cache.add(s);
    }
    
    public void cleanAllLetterFromInnerCache() {
        this.cache.clear();
    }
    
    public void delLastLetterFromInnerCache() {
        this.cache.deleteLast();
    }
    
    public String getInnerCacheContent() {
        return this.cache.getContents();
    }
    
    public String getLetterFromPage(final int n) {
        String punctuation = null;
        switch (n) {
            case FLAG_PAGE_CAP: {
                punctuation = this.upperCaseLetters;
                break;
            }
            case FLAG_PAGE_NUM: {
                punctuation = this.numbers;
                break;
            }
            case FLAG_PAGE_LOW: {
                punctuation = this.lowerCaseLetters;
                break;
            }
            case FLAG_PAGE_PUNCTUATION: {
                punctuation = this.punctuation;
                break;
            }
        }
        // A flag outside 1..4 matches no case and yields null.
        return punctuation;
    }
    
    public String getMD5() {
        // Gives null while the cache is empty, because EncoderByMd5 rejects an empty string.
        return Md5.EncoderByMd5(this.getSHcontent());
    }
    
    public int getOriLength() {
        // Counts add calls, not characters: deleteLast lowers it by one but not below 0, and clear
        // resets it.
        return this.cache.getCount();
    }
    
    public String getSHcontent() {
        return this.cache.getContents();
    }
    
    public void refresh() {
        // With an order flag set to false, this draws a new shuffle, so the layout changes on each
        // refresh.
        this.lowerCaseLetters = new String(ShaHaiSoftkey.getLetters(this.lowerCaseInOrder)) + " ";
        this.upperCaseLetters = this.toUpper(this.lowerCaseLetters.substring(0, this.lowerCaseLetters.length() - 1)) + " ";
        this.punctuation = new String(ShaHaiSoftkey.getSymbols(this.punctuationInOrder));
        this.numbers = new String(ShaHaiSoftkey.getDigits(this.numbersInOrder));
    }
}

/*
 * Digit-only keyboard page: it keeps one digit string from ShaHaiSoftkeyTwo, shuffled unless
 * numbersInOrder is set. A LetterCache holds the typed input, whose raw contents getSHcontent
 * returns and getMD5 hashes.
 */
package com.mitenex.softkey.lib;

public class PageTwo
{
    public static final int FLAG_PAGE_NUM = 4;
    static boolean debugEnabled = true;
    private LetterCache cache;
    private boolean numbersInOrder;
    private String numbers;
    
    public PageTwo(final boolean numbersInOrder) {
        this.cache = new LetterCache();
        this.numbersInOrder = numbersInOrder;
        this.numbers = new String(ShaHaiSoftkeyTwo.getDigits(numbersInOrder));
    }
    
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
        PageTwo.debugEnabled = false;
    }
    
    public static void openDebug() {
        PageTwo.debugEnabled = true;
    }
    
    public void add(final String s) {
        this.cache.add(s);
    }
    
    public boolean addLetterToInnerCache(final int n, final int n2) {
        // Returns false for any arguments and leaves the cache untouched.
        return false;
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
        // Only FLAG_PAGE_NUM (4) has a key string; every other flag yields null.
        String numbers = null;
        switch (n) {
            case FLAG_PAGE_NUM: {
                numbers = this.numbers;
                break;
            }
        }
        return numbers;
    }
    
    public String getMD5() {
        // Null while the cache is empty, because EncoderByMd5 rejects an empty string.
        return Md5.EncoderByMd5(this.getSHcontent());
    }
    
    public int getOriLength() {
        // Number of add calls still standing after deleteLast and clear, not a character length.
        return this.cache.getCount();
    }
    
    public String getSHcontent() {
        return this.cache.getContents();
    }
    
    public void refresh() {
        // Draws a new digit order unless numbersInOrder is set.
        this.numbers = new String(ShaHaiSoftkeyTwo.getDigits(this.numbersInOrder));
    }
}

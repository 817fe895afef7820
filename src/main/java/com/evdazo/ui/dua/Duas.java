/*
 * Holds four strings for one entry (the Arabic text, its reading, a translation and a narration).
 * The constructor sets them once, and they are read through getters only.
 */
package com.evdazo.ui.dua;

public class Duas {

    private String arabic;
    private String reading;
    private String translation;
    private String narration;

    public Duas(String arabic, String reading, String translation, String narration) {
        this.arabic = arabic;
        this.reading = reading;
        this.translation = translation;
        this.narration = narration;
    }

    public String getArabic() {
        return arabic;
    }

    public String getReading() {
        return reading;
    }

    public String getTranslation() {
        return translation;
    }

    public String getNarration() {
        return narration;
    }
}

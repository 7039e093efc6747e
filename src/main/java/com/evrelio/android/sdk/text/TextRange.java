/*
 * Serializable pair of public start and end offsets, made through of, with value equality. Two
 * ranges are equal when they are of the same class and both offsets match. hashCode combines the
 * same two fields, so equal ranges hash alike.
 */
package com.evrelio.android.sdk.text;

import com.evrelio.android.sdk.StringDecryptor;

import java.io.Serializable;

public class TextRange implements Serializable {

    public int start;
    public int end;

    private TextRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public static TextRange of(int start, int end) {
        return new TextRange(start, end);
    }

    @Override
    public String toString() {
        // The labels come from StringDecryptor, each followed by an offset, and the text closes
        // with '}'.
        final StringBuilder toString = new StringBuilder(StringDecryptor.decrypt(""));
        toString.append(StringDecryptor.decrypt("")).append(start);
        toString.append(StringDecryptor.decrypt("")).append(end);
        toString.append('}');
        return toString.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TextRange other = (TextRange) o;

        return start == other.start && end == other.end;
    }

    @Override
    public int hashCode() {
        int result = start;
        // With start 2 and end 5, the hash is 31 * 2 + 5 = 67.
        result = 31 * result + end;
        return result;
    }
}

/*
 * Stand-in for the ZBar scanner's Result (me.dm7.barcodescanner.zbar): a code the camera read.
 */
package me.dm7.barcodescanner.zbar;

public class Result {

    private final String contents;

    Result(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }
}

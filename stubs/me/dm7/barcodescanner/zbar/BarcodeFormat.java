/*
 * Stand-in for the ZBar scanner's BarcodeFormat (me.dm7.barcodescanner.zbar): the served ZBar
 * decoder is native code that can't load on this JVM. Only the format the app asks for.
 */
package me.dm7.barcodescanner.zbar;

public enum BarcodeFormat {
    QRCODE
}

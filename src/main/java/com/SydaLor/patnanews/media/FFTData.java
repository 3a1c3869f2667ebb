/*
 * Holds a byte array in one public mutable field, stored by reference as given to the constructor.
 */
package com.SydaLor.patnanews.media;

public class FFTData {
    public byte[] bytes;
    public FFTData(byte[] bytes){
        this.bytes = bytes;
    }
}

/*
 * Holds a byte array in one public mutable field, stored by reference as given to the constructor.
 */
package com.SydaLor.patnanews.media;

public class AudioData {
    public byte[] bytes;
    public AudioData(byte[] bytes){
        this.bytes = bytes;
    }
}

package com.SydaLor.patnanews;

public final class Manifest {
    /**
     * C2D_MESSAGE is scoped by the package name prefix com.SydaLor.patnanews.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.SydaLor.patnanews.permission.C2D_MESSAGE";
    }
}

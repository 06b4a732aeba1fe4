// Stand-in for the esafirm image picker's ReturnMode (the library is not served).
package com.esafirm.imagepicker.features;

public enum ReturnMode {
    ALL
}

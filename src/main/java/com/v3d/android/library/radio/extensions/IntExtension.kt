package com.v3d.android.library.radio.extensions

// Left-pads a non-negative number with zeros up to the given width
fun Int.pad(width: Int): String {
    // 7.pad(3) gives "007". Negative numbers come back unpadded, so -7.pad(3) gives "-7".
    return if (this >= 0) String.format("%1\$" + width + "s", this).replace(' ', '0')
    else this.toString()
}

package com.v3d.android.library.radio.radio.processing.sources

import com.v3d.android.library.radio.radio.model.CellInformation

/**
 * A reading that a cell information is built from, and which kind of reading it is.
 */
interface CellInformationSourceInterface {
    val source: CellInformation.Source
}

/*
 * Holds one process-wide counter, which clear sets back to zero.
 */
package fr.allano.a360dataloader.utils

object CountECMSplach {
    var count: Int = 0
    fun clear(){
        count = 0
    }
}

/*
 * Serves a store details screen with two actions: it requests a store's commercial information
 * from a remote lambda under the unauthenticated role, keyed by codePDV, and it starts a PDF
 * download from a relative path. Neither action keeps any state apart from the shared invoker.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.viewModel

import android.app.Activity
import android.app.Application
import android.widget.ImageView

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import fr.allano.a360dataloader.amazon.AmazonLambdaKind
import fr.allano.a360dataloader.amazon.AmazonRole
import fr.allano.a360dataloader.amazon.invocation.AWSInvoker
import fr.allano.a360dataloader.amazon.objetjson.AmazonInvokeInfoCommerciales
import fr.allano.a360dataloader.amazon.objetjson.InfoCommercialeResponse
import fr.allano.a360dataloader.amazon.utils.AWSResponse
import fr.allano.ecm.android.ecm.modules.utils.DownloadHelper

class StoreComplementViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * One invoker per view model, typed to the commercial-info response and reused by every
     * getInfoFromLamda call.
     */
    private var awsInvoker: AWSInvoker<InfoCommercialeResponse> = AWSInvoker(application)

    fun getInfoFromLamda(codePDV: String): LiveData<AWSResponse<InfoCommercialeResponse>> {

        val amazonInvoke: AmazonInvokeInfoCommerciales = AmazonInvokeInfoCommerciales()
        amazonInvoke.codePDV = codePDV

        return awsInvoker.get(AmazonRole.UnAuthenticated, amazonInvoke, AmazonLambdaKind.InfoCommerciales)

    }

    fun onClickRegister(activity: Activity, url: String, view: ImageView?, shareFile: Boolean) {
        val baseUrl = "https://api.operator.example"
        val mimeType = "application/pdf"

        // The path is appended to the base address with no separator added, so it must carry its
        // own leading slash. The file is always requested as a PDF.
        DownloadHelper.downloadFile(baseUrl + url, mimeType, activity, view, shareFile)
    }
}

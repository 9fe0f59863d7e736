package fr.allano.ecm.android.ecm.modules.gestionbbox.fragments

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * les actions partagées par l'ensemble des fragments du module gestion bbox
 */
open class BboxBaseFragment : Fragment() {

    /**
     * Assigned in onActivityCreated; a host that is not an AppCompatActivity makes that cast
     * throw.
     */
    protected lateinit var mActivity: AppCompatActivity

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mActivity = activity as AppCompatActivity
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

// The view accessors that Kotlin's Android extensions plugin (no longer served) generates for the layout
// fragment_restitution, as it leaves them for a Fragment: each looks its view up in the fragment's view.
package kotlinx.android.synthetic.main.fragment_restitution

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import fr.allano.ecm.android.R

val Fragment.bloc_restituion: LinearLayout
    get() = view!!.findViewById(R.id.bloc_restituion)

val Fragment.mes_lignes_tv_restitution_title: TextView
    get() = view!!.findViewById(R.id.mes_lignes_tv_restitution_title)

val Fragment.mes_lignes_tv_restitution_content: TextView
    get() = view!!.findViewById(R.id.mes_lignes_tv_restitution_content)

val Fragment.mes_lignes_btn_restitution: Button
    get() = view!!.findViewById(R.id.mes_lignes_btn_restitution)

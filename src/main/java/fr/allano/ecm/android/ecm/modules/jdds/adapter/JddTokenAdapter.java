/*
 * Lists the JDD entries inside one JddToken response, one item_jdd_token row each. On a tap it
 * hands the entry, together with that response's cognitoId and token, to the IDialogToken
 * listener. The JddToken is fixed at construction and has no replace method. A null jdds list
 * gives zero rows.
 */
package fr.allano.ecm.android.ecm.modules.jdds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ItemJddTokenBinding;
import fr.allano.ecm.android.ecm.modules.jdds.interfaces.IDialogToken;
import fr.allano.ecm.android.ecm.modules.jdds.model.JddToken;

public class JddTokenAdapter extends RecyclerView.Adapter<JddTokenAdapter.JddTokenView> {

    IDialogToken mListener;
    JddToken jddObjects ;



    public JddTokenAdapter(Context context, IDialogToken listener, JddToken jddObjects) {
        this.mListener = listener;
        this.jddObjects = jddObjects;

    }


    @Override
    public JddTokenView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jdd_token, parent, false);
        return new JddTokenView(view,mListener);
    }

    @Override
    public void onBindViewHolder(JddTokenView holder, int position) {
        // Each bind writes the entry's libelle to the TOKEN log tag.
        JddToken.JDD jdd = jddObjects.jdds.get(position);
        EcmLog.i("TOKEN","jdd:   "+jdd.libelle);
        holder.bind(jdd);
        // cognitoId and token are shared by all rows: they come from the enclosing JddToken, not
        // from the tapped entry.
        holder.itemView.setOnClickListener(view -> mListener.getObjetJDD(jdd,jddObjects.cognitoId,jddObjects.token));
    }

    @Override
    public int getItemCount() {
        return jddObjects.jdds != null ? jddObjects.jdds.size() : 0;
    }
   public class JddTokenView extends RecyclerView.ViewHolder{
        public ItemJddTokenBinding binding;

        public JddTokenView(View itemView, IDialogToken listener) {
            super(itemView);

           binding = (ItemJddTokenBinding) DataBindingUtil.bind(itemView);
        }

       public void bind(JddToken.JDD jdd) {
            binding.setJdd(jdd);
            binding.executePendingBindings();
        }
    }
}

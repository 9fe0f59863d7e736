/*
 * Binds QualificationSimpleObject rows into swipe layouts. Rows of type 1 reveal a delete button
 * when swiped. Tapping that button opens a yes/no dialog, whose wording depends on typeData, and
 * on confirmation the item is removed from the list. The list passed to the constructor is edited
 * directly, so the caller's list loses removed items too.
 */
package fr.allano.ecm.android.ecm.modules.qualification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;
import fr.allano.ecm.android.ecm.modules.idunique.IdUniqueDialog;

import java.util.List;

public class QualificationSimpleObjectAdapter extends RecyclerView.Adapter<QualificationSimpleObjectAdapter.ViewHolder> {

    AppCompatActivity activity;
    private List<QualificationSimpleObject> objects;
    private LayoutInflater mInflater;
    /**
     * Selects the confirmation dialog's wording. For types other than FOYER, MOBILE and BBOX, the
     * title and body stay null.
     */
    private QualificationManager.TypeData typeData;

    public QualificationSimpleObjectAdapter(AppCompatActivity c, List<QualificationSimpleObject> objects,QualificationManager.TypeData typeData) {
        this.mInflater = LayoutInflater.from(c);
        this.objects = objects;
        this.activity = c;
        this.typeData = typeData;
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        QualificationSimpleObject object = objects.get(position);
        // Typefaces are set on every bind because holders are recycled between rows.
        viewHolder.tvTitle.setTypeface(BouyguesReadFont.getBold());
        viewHolder.tvSubtitle.setTypeface(BouyguesReadFont.getRegular());

        viewHolder.tvTitle.setText(object.title);
        viewHolder.tvSubtitle.setText(object.subTitle);
        viewHolder.imgIcon.setImageResource(object.imgRes);

        // type 1: deletable row revealed by swipe, type 0: fixed row
        if (object.type == 1) {
            viewHolder.swipeLayout.setSwipeEnabled(true);
            viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            // The hidden child view is attached to the right edge. With LayDown it stays in place
            // while the surface slides away, uncovering the delete button.
            viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.child);

            viewHolder.deleteRow.setOnClickListener(v -> {
                displayYesNoDialog(v1 -> {
                    // The position is read when the user confirms, not captured at bind time,
                    // because earlier removals shift positions. NO_POSITION means the holder is no
                    // longer tied to an item, so nothing is removed.
                    int pos = viewHolder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    objects.remove(pos);
                    // Runs after the list removal so that getItemCount already reflects the new
                    // size when the RecyclerView animates.
                    notifyItemRemoved(pos);
                });
            });
        } else if (object.type == 0) {
            // Swipe must be switched off explicitly because a recycled holder may have been
            // enabled for a type-1 row.
            viewHolder.swipeLayout.setSwipeEnabled(false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(
                R.layout.row_qualification_simple_object, viewGroup, false);
        return new ViewHolder(view);
    }

    private void displayYesNoDialog(View.OnClickListener onClickListener) {
        // Button labels are shown upper-cased whatever case the wording uses.
        String confirmer = Wording.getString("qualification_dialog_btn_confirmer").toUpperCase();
        String annuler = Wording.getString("qualification_dialog_btn_annuler").toUpperCase();
        String titleToAdjust = null;
        String subTitle=null;


        switch (typeData) {
            case FOYER:
                titleToAdjust = Wording.getString("qualification_dialog_foyer_header");
                subTitle = Wording.getString("qualification_dialog_foyer_body");
                break;
            case MOBILE:
                titleToAdjust = Wording.getString("qualification_dialog_mobile_header");
                subTitle = Wording.getString("qualification_dialog_mobile_body");
                break;
            case BBOX:
                titleToAdjust = Wording.getString("qualification_dialog_bbox_header");
                subTitle = Wording.getString("qualification_dialog_bbox_body");
                break;
        }

        IdUniqueDialog dialog;
        dialog = IdUniqueDialog.yesOrNoDialog(
                confirmer,
                annuler,
                titleToAdjust,
                subTitle,
                R.color.primary);
        // The listeners are set through static setters right after the dialog is created. Button 1
        // runs the deletion callback and then dismisses; button 2 only dismisses.
        IdUniqueDialog.setClickListenerbtn1(v -> {
            onClickListener.onClick(v);
            dialog.dismiss();
        });
        IdUniqueDialog.setClickListenerbtn2(v -> {
            dialog.dismiss();
        });
        // Cancelable, so the dialog can be dismissed without using either button, which leaves the
        // row in place.
        dialog.setCancelable(true);
        dialog.show(activity);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvSubtitle;
        public ImageView imgIcon;
        public View child;
        public SwipeLayout swipeLayout;
        public ImageButton deleteRow;

        /**
         * Views are looked up once per inflated row and reused on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSubtitle = itemView.findViewById(R.id.tvSubtitle);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            child = itemView.findViewById(R.id.child);
            swipeLayout = itemView.findViewById(R.id.swipe);
            deleteRow = itemView.findViewById(R.id.deleteRow);
        }
    }
}

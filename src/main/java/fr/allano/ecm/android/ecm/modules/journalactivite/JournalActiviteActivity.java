/*
 * Shows the activity-log notifications in a RecyclerView and reacts to taps and swipes on them.
 * onCreate wires the view model, the adapter and the swipe helper to the list. The adapter's row
 * clicks call openLinkOrUrl. updateView observes the view model's pair of database result and
 * display items, and switches between the list, an empty message and an error message. A tap marks
 * the notification read, then opens either a deep link or a URL built from the notification's
 * ordered parameters. That URL opens in the in-app web view, or through an external view intent
 * for one configured URL. A swipe in either direction marks the notification masked through the
 * view model.
 */
package fr.allano.ecm.android.ecm.modules.journalactivite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.amazon.entities.JournalActiviteLocalItem;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.a360dataloader.wording.entities.JournalActiviteItem;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.databinding.ActivityJournalActiviteBinding;
import fr.allano.ecm.android.ecm.modules.conso.WebviewActivity;
import fr.allano.ecm.android.ecm.modules.extensions.Result;
import fr.allano.ecm.android.ecm.modules.login.ECMDialog;
import fr.allano.ecm.android.ecm.modules.utils.DeepLinkUtilsKt;
import fr.allano.ecm.android.ecm.modules.utils.ECMAnimationUtils;

import java.util.List;

import kotlin.Pair;

/**
 * Activité permettant d'afficher les différentes notifications ecm
 *
 */
public class JournalActiviteActivity extends AppCompatActivity {

    private ActivityJournalActiviteBinding binding;
    private Context context;
    private JournalActiviteViewModel viewModel;
    private JournalActiviteAdapter adapter;


    /**
     * créée la vue
     *
     * @param savedInstanceState bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // Both setItemTouchHelper and updateView reach the list and the loader through the
        // binding, so the binding is set first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_journal_activite);

        // The view model is scoped to this activity, so the instance and its single-thread write
        // executor survive configuration changes.
        viewModel = ViewModelProviders.of(this).get(JournalActiviteViewModel.class);

        setTitle(Wording.getString("journal_activite_titre"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_repeater_close);

        adapter = new JournalActiviteAdapter(this::openLinkOrUrl);

        setItemTouchHelper();

        binding.listNotifs.setLayoutManager(new LinearLayoutManager(this));
        binding.listNotifs.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        binding.listNotifs.setAdapter(adapter);

        // LiveData delivers values only once the activity is started, so the loader started below
        // is already running before any emission stops it.
        updateView();

        ECMAnimationUtils.startLoaderAnimation(binding.animationLayout.basedLoaderAnimation);
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_journal_activite_page", "Journal_activites", false, false);
    }


    /**
     * Permet de gérer l'action sur la croix
     * @param item
     * @return true pour consommer l'événement false sinon
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // onCreate shows a close icon as the home indicator, so pressing it finishes this
            // screen rather than navigating up.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Affiche le message et le layout pour une liste vide
     */
    private void displayEmptyListMessage() {
        binding.listNotifs.setVisibility(View.GONE);
        binding.journalActiviteMessageLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Affiche un message d'erreur
     */
    private void displayErrorMessage() {
        binding.listNotifs.setVisibility(View.GONE);
        binding.journalActiviteMessageLayout.setVisibility(View.VISIBLE);
        binding.journalActiviteMessage.setText(Wording.getString("journal_activite_erreur"));
    }

    /**
     * Affiche une popup en cas d'erreur sur la création de l'url à appeler suite au clic sur la notification
     */
    private void displayErrorPopup() {

        ECMDialog.ECMDialogBuilder builder = new ECMDialog.ECMDialogBuilder(this);
        builder.headerImage(R.drawable.img_oops);
        builder.textContent(Wording.getString("journal_activite_erreur"));
        builder.neutralText(Wording.getString("popup_id_unique_fermer"));
        // Dismissing the popup also finishes the activity.
        builder.neutralCallback(this::finish);
        builder.show();

    }

    /**
     * Affiche la liste de notifications
     */
    private void displayListMessage() {
        binding.listNotifs.setVisibility(View.VISIBLE);
        binding.journalActiviteMessageLayout.setVisibility(View.GONE);
    }


    /**
     * Permet de gérer le clic sur une notification
     * @param item {@link JournalActiviteItem} sur laquelle le clic est fait pour gérer la notification
     */
    private void openLinkOrUrl(JournalActiviteItem item) {
        if (item == null) {
            return;
        }

        // urlInstantGagnant emits only when the item's wording key is
        // alerte_jeu_instant_gagnant_actif and Authentification.getPersonnes() is non-null.
        // Otherwise it returns a fresh MutableLiveData that never emits, so this observer stays
        // silent. A new observer is added on each tap.
        viewModel.urlInstantGagnant(item).observe(JournalActiviteActivity.this, new Observer<String>() {
            @Override
            public void onChanged(String url) {
                if (url != null && !url.isEmpty()) {
                    WebviewActivity.showWebViewActivity(JournalActiviteActivity.this, url, Wording.getString("bandeau_ig_title"));
                }
            }
        });
        // Only unread items with a local record are marked read, and the write runs on the view
        // model's background executor.
        if (item.getLocalItem() != null && !item.getLocalItem().isRead()) {
            viewModel.setNotifRead(item.getLocalItem().getIdNotif());
        }
        // A non-null link takes precedence over the URL, so the URL branch is skipped when both
        // are set.
        if (item.getLink() != null) {
            if (CollectionUtils.isNotEmpty(item.getParamOrder())) {
                DeepLinkUtilsKt.manageDeepLinks(viewModel.buildDeepLinkWithIdContrat(item), this);
            } else {
                DeepLinkUtilsKt.manageDeepLinks(item.getLink(), this);
            }
        } else if (item.getUrl() != null && !item.getUrl().isEmpty()) {

            try {
                // sortUrlParams maps the paramOrder names idContrat, idOffre and id_commande to
                // local item values in the listed order and skips other names, so [idOffre,
                // idContrat] yields [offer id, contract id]. It dereferences the local item
                // whenever paramOrder is non-empty.
                String url = Url360Utils.INSTANCE.buildUrl(item.getUrl(), viewModel.sortUrlParams(item).toArray(new String[0]));
                if (TextUtils.isEmpty(url)) {
                    // si l'url construite est vide on utilise l'url de la notification
                    url = item.getUrl();
                }

                // The URL stored under that wording key opens through an external ACTION_VIEW
                // intent, and the return skips both tags below.
                if (url.equals(Wording.getUrl("url_play_store_ecm"))) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return;
                } else {
                    WebviewActivity.showWebViewActivity(this, url, item.getTitreWebview());
                }
            } catch (Exception exception) {
                // Any failure while building or opening the URL is logged and shows the popup, and
                // the return skips the tags.
                ExceptionLogger.logException(exception);
                displayErrorPopup();
                return;
            }
        }

        // This point is reached after a deep link, after a web view opening, or when the item has
        // neither a link nor a non-empty URL.
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_journal_activite_redirection", "Journal_activites", true, false,
                new CommanderUtils.Data[]{CommanderUtils.Data.create("%titre_notification%", item.getTitre())});

        CommanderUtils.getInstance().sendCommanderTag(this, "tag_journal_activite_impression", "Journal_activites", true, false,
                new CommanderUtils.Data[]{CommanderUtils.Data.create("%titre_notification%", item.getTitre())});
    }

    /**
     * met à jour la liste des notifications une fois la liste obtenue
     */
    private void updateView() {
        viewModel.isLocalDataIsDone().observe(this, new Observer<Pair<Result<List<JournalActiviteLocalItem>>, List<JournalActiviteItem>>>() {
            @Override
            public void onChanged(Pair<Result<List<JournalActiviteLocalItem>>, List<JournalActiviteItem>> result) {
                // Every emission stops the loader, including START or null-first emissions, which
                // leave the views unchanged.
                ECMAnimationUtils.stopLoaderAnimation(binding.animationLayout.basedLoaderAnimation);
                if (result.getFirst() != null) {
                    // Any emission that carries a database result clears the repository's isNew
                    // flag, whatever its state.
                    viewModel.repository.setIsNew(context, false);
                    Result<List<JournalActiviteLocalItem>> dbresult = result.getFirst();
                    if (dbresult != null) {
                        switch (dbresult.getState()) {
                            case START:
                                break;
                            case LOADED:
                                // In the LOADED state the second value must be non-null. An empty
                                // list shows the empty message instead of the list.
                                if (result.getSecond().isEmpty()) {
                                    displayEmptyListMessage();
                                } else {
                                    displayListMessage();
                                    adapter.submitList(result.getSecond());
                                }
                                break;
                            case ERROR:
                                displayErrorMessage();
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * permet de masquer une notification par un glissement
     */
    public void setItemTouchHelper() {
        // The paint and the label bounds are built once and captured by the callback, so every
        // swipe frame reuses them.
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(ContextCompat.getColor(getBaseContext(), R.color.w_1));
        p.setTypeface(ResourcesCompat.getFont(getBaseContext(), R.font.sfuitext_semibold));
        p.setStyle(Paint.Style.FILL);
        p.setTextSize(40.0f);
        String masquerLabel = Wording.getString("mes_lignes_tv_label_masquer_alert_business");
        Rect textRect = new Rect();
        p.getTextBounds(masquerLabel, 0, masquerLabel.length(), textRect);

        ColorDrawable swipeBackground = new ColorDrawable(ContextCompat.getColor(getBaseContext(), R.color.r_2));

        // Zero drag directions and both horizontal swipe directions, so rows can only move
        // sideways.
        ItemTouchHelper swipeHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // The default call translates the row by dX. Anything drawn afterwards lands under
                // the row, because ItemTouchHelper calls this from its decoration's onDraw, before
                // the children are drawn.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                View itemView = viewHolder.itemView;
                int itemHeight = itemView.getBottom() - itemView.getTop();

                int textPositionX = 50;
                // Integer division centres the label vertically: a 200px row and a 30px high label
                // give (200 + 15) / 2 = 107px from the row top to the text baseline.
                int textPositionY = ((itemHeight + textRect.height() / 2)) / 2;

                // A rightward swipe fills from the row's left edge to dX, with the label 50px in.
                // Otherwise (dX negative or zero) it fills from right + dX to the right edge and
                // right-aligns the label 50px in, e.g. right 1080 and a 200px label give x = 830.
                if (dX > 0) {
                    swipeBackground.setBounds(itemView.getLeft(), itemView.getTop(), (int) dX, itemView.getBottom());
                } else {
                    textPositionX = itemView.getRight() - textRect.width() - 50;
                    swipeBackground.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                }


                swipeBackground.draw(c);

                c.drawText(masquerLabel, textPositionX, itemView.getTop() + textPositionY, p);
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                // Only rows with a local record are masked. The swipe writes the flag through the
                // view model and does not change the adapter's list here.
                if (adapter.getItemAt(viewHolder.getAdapterPosition()).getLocalItem() != null) {
                    viewModel.setNotifMasked(adapter.getItemAt(viewHolder.getAdapterPosition()).getLocalItem().getIdNotif());
                }
            }
        });

        swipeHelper.attachToRecyclerView(binding.listNotifs);


    }
}

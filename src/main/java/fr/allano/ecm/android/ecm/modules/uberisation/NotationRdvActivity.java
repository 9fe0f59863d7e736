/*
 * Shows the assistant's name, photo and meeting date, then lists the rating questions that match
 * the rating held in rat_selected. onCreate fills the header from EcmApplication.mAssistanceBbox
 * and creates the static question and response lists with their adapter. Only then does it call
 * getListQuestions, whose callback refills those same lists. listResponses keeps one entry per
 * shown question, starting at 0, in the same order. afficher_dialog_merci swaps the question list
 * for the thanks panel, and the dismiss button sets a flag on the dashboard.
 */
package fr.allano.ecm.android.ecm.modules.uberisation;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.Question;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.component.BouyguesReadFont;
import fr.allano.ecm.android.ecm.modules.home.activity.DashboardECMActivity;
import fr.allano.ecm.android.ecm.modules.utils.EcmActionBarActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 
 * Screen letting the user rate the technician after an Uberisation assistance meeting.<br>
 * The questions shown depend on the selected rating, see {@link #getListQuestions()}
 */
public class NotationRdvActivity extends EcmActionBarActivity implements View.OnClickListener {
	 	private TextView profile_title;
	    private TextView rdv_date;
	    private ImageView img_photo;

	    private TextView txtTitle;
		/**
		 * Static so afficher_dialog_merci can hide it; onDestroy also uses it to tell whether the
		 * static fields still belong to this screen.
		 */
		public static ImageView imgClose;

		private Button btnFermer;

	    private static RecyclerView recycle_questions;
	    private TextView tvRemerciementConfiance;

	    /**
	     * Static state shared beyond this instance; onCreate replaces the lists and the adapter
	     * each time the screen is created.
	     */
	    public static ListQuestionAdapter adapter;
		public static List<Question> listQuestions;
		public static List<Integer> listResponses;
		/**
		 * The rating used to filter questions; it is compared by value with each question's
		 * related rate when the response arrives.
		 */
		public static float rat_selected;

		public static android.widget.RelativeLayout relative_merci;

		/**
		 * Static and using static views, so it needs onCreate to have run first; it does nothing
		 * once that screen is destroyed. Hiding the close
		 * icon leaves the dismiss button as the way out.
		 */
		public static void afficher_dialog_merci() {
			if (relative_merci == null) return;
			relative_merci.setVisibility(View.VISIBLE);
			recycle_questions.setVisibility(View.GONE);
			imgClose.setVisibility(View.GONE);
		}

		/**
		 * This method is used to get the assessment questions with URL {@link Url360Utils} using {@link RequeteurSmartfix30} <br>
		 */
		public void getListQuestions() {
			String url = Url360Utils.INSTANCE.buildUrl("url_uberisation_questions", "");

			 EcmLog.e("url", "" + url);

			RequeteurSmartfix30.callSmartfix30(NotationRdvActivity.this, url, 0, null, new RequeteurSmartfix30.OnSmartfix30CallListener() {
				@Override
				public void onSmartfix30CallDone(String response) {

					Type type = new TypeToken<ArrayList<Question>>() {
					}.getType();

					if (response != null) {

						 // Both lists are cleared in place rather than replaced, because the
						 // adapter was built on listQuestions and is refreshed with
						 // notifyDataSetChanged.
						 listQuestions.clear();
						 listResponses.clear();

						List<Question> list_question = new Gson().fromJson(response, type);

						if (list_question != null) {
							if (list_question.size() > 0) {
								for (int i = 0; i < list_question.size(); i++) {
									// Keeps only the questions for the selected rating and adds a
									// 0 response for each, so listResponses stays index-aligned
									// with listQuestions; with rat_selected 3 and questions rated
									// 3, 5 and 3, two questions and two zero responses remain.
									if (list_question.get(i).getRateRelated() == rat_selected) {
										listQuestions.add(list_question.get(i));
										listResponses.add(0);
									}
								}
							}
						}

						 EcmLog.e("list Questions size get", "" + listQuestions.size());

						// Refresh list
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
				}

				// A failed call leaves the question list as it was and shows nothing to the user.
				@Override
				public void onSmartfix30CallError(Exception e) {

				}
			});
		}


	    @Override
	    public void onClick(View v) {
	        int id = v.getId();
	        if (id == R.id.img_back) {
	            finish();
	        }
			else if (id == R.id.dismiss_btn) {
	    		// Only the dismiss button sets DashboardECMActivity.isRDVNoteValidate; back closes
	    		// without setting that flag.
	    		finish();
				DashboardECMActivity.isRDVNoteValidate = true;
	        }
	    }

	    @Override
		public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
			getSupportActionBar().hide();
			setContentView(R.layout.activity_notation_rdv);

			getSupportActionBar().setTitle(Wording.getString("title_activity_notation_uberisation"));

			txtTitle = (TextView) findViewById(R.id.title);
			txtTitle.setTypeface(BouyguesReadFont.getMedium());
			String titleString = Wording.getString("label_noter_technicien");
			txtTitle.setText(titleString);

			tvRemerciementConfiance = (TextView) findViewById(R.id.remerciement_confiance);
			tvRemerciementConfiance.setText(Wording.getString("uberisation_notation_Merci_label"));

			imgClose = (ImageView) findViewById(R.id.img_back);
			imgClose.setOnClickListener(this);

			btnFermer = (Button) findViewById(R.id.dismiss_btn);
			btnFermer.setText(Wording.getString("fingerprint_btn_fermer"));
			btnFermer.setOnClickListener(this);

	        profile_title = (TextView) findViewById(R.id.profil_title);
	        rdv_date = (TextView) findViewById(R.id.rdv_date);
	        img_photo = (ImageView) findViewById(R.id.img_photo);

			// Each header field is set only when its source value exists; the photo is loaded with
			// Glide only when it is non-empty, falling back to the default technician drawable if
			// loading fails.
			if (EcmApplication.mAssistanceBbox != null) {

				if (EcmApplication.mAssistanceBbox.assistant != null) {
					if (EcmApplication.mAssistanceBbox.assistant.name != null) {
						profile_title.setText(EcmApplication.mAssistanceBbox.assistant.name);
					}
					if (EcmApplication.mAssistanceBbox.starts != null) {
						Date date = ConvertUtility.dateFromStringUberisation(EcmApplication.mAssistanceBbox.starts);
						rdv_date.setText(Wording.getString("uberisation_rdv_notation_rendez_vous_du_label") + ConvertUtility.stringFromDateUberisation(date));
					}
					if (EcmApplication.mAssistanceBbox != null) {
						if (EcmApplication.mAssistanceBbox.assistant != null) {
							if ((EcmApplication.mAssistanceBbox.assistant.photo != null) && !EcmApplication.mAssistanceBbox.assistant.photo.isEmpty()) {
								Glide.with(this).load(EcmApplication.mAssistanceBbox.assistant.photo).apply(new RequestOptions().error(R.drawable.ico_technicien_default_big)).into(img_photo);
							}
						}
					}
				}
			}

			relative_merci = (RelativeLayout) findViewById(R.id.relative_merci);

		    // Recycle_view
		   listQuestions = new ArrayList<>();
		   listResponses = new ArrayList<>();

		   recycle_questions = (RecyclerView) findViewById(R.id.recycle_questions);

		   LinearLayoutManager layoutManager = new LinearLayoutManager(this);
			recycle_questions.setLayoutManager(layoutManager);

			adapter = new ListQuestionAdapter(this, listQuestions);
			recycle_questions.setAdapter(adapter);

		   // Runs after the lists and adapter exist, so its callback fills lists the adapter is
		   // already showing.
		   getListQuestions();
	    }

	    @Override
	    protected void onPause() {
	        super.onPause();
	        // Plays the slide-down transition when the screen is left.
	        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
	    }

	    @Override
	    protected void onResume() {
	        super.onResume();
	        // Plays the slide-up transition when the screen comes into view.
	        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
	    }

	    @Override
	    protected void onDestroy() {
	        // imgClose is compared with this screen's own back view, so static fields set by a
	        // newer instance are left alone.
	        super.onDestroy();
	        // Release the static references only if they still belong to this screen.
	        if (imgClose != null && imgClose == findViewById(R.id.img_back)) {
	            imgClose = null;
	            recycle_questions = null;
	            relative_merci = null;
	            adapter = null;
	        }
	    }
}

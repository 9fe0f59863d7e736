/*
 * Drives a three-row list for rating an appointment: a header with the star rating and the
 * assistant's details, one row holding a grid of questions, and a footer with a comment field and
 * a validate button. Most state lives in static fields of NotationRdvActivity (rat_selected,
 * listQuestions, listResponses) and in EcmApplication.mAssistanceBbox, and both the binding code
 * and the request builder read it. Changing the stars in the header stores the new rating and
 * calls back into the activity. The validate button calls answerQuestion, which turns that shared
 * state into JSON with createBodyParams and listmap_to_json_array and posts it.
 */
package fr.allano.ecm.android.ecm.modules.uberisation;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.objetjson.Assistance;
import fr.allano.a360dataloader.objetjson.Question;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.EcmApplication;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListQuestionAdapter extends Adapter<ViewHolder>
{
	/**
	 * Questions handed to the grid row; createBodyParams does not read this list and takes its
	 * questions from NotationRdvActivity.listQuestions instead.
	 */
	private List<Question> list_questions;
	/**
	 * Comment text sent with a rating of 3 or below; the footer's text watcher fills it.
	 */
	public String commentQuestion = "";
	public NotationRdvActivity activity;

	public ListQuestionAdapter(NotationRdvActivity _activity,List<Question> _list_questions)
	{
		EcmLog.e("size mylist", _list_questions.size()+"");
		list_questions = _list_questions;
		activity = _activity;

	}
	/**
	 * Builds the body {assistanceId, comment, rate, answers:[{id, answer}]}. Answers are paired by
	 * index, so response i goes with question i of NotationRdvActivity.listQuestions. A response
	 * of 0 becomes false and any other value becomes true, so responses [0, 1] give [{id of
	 * question 0, false}, {id of question 1, true}]. On a JSONException it logs, shows the
	 * time-out alert and still returns whatever fields were put before the failure.
	 */
	private String createBodyParams()
	{
		Map<String,Object> mapWsRequest;
		JSONObject jsonwsrequest = null;
		jsonwsrequest = new JSONObject();

		try
		{
			if (EcmApplication.mAssistanceBbox != null)
			{
				// assistanceId is left out when there is no assistance or it has no id.
				if (EcmApplication.mAssistanceBbox.id != null)
					jsonwsrequest.put("assistanceId", EcmApplication.mAssistanceBbox.id);
			}

			// Above 3 an empty comment is sent whatever the field holds; at 3 or below the typed
			// text is sent.
			if (NotationRdvActivity.rat_selected > 3)
				jsonwsrequest.put("comment", "");
			else
				jsonwsrequest.put("comment", commentQuestion);

			jsonwsrequest.put("rate", NotationRdvActivity.rat_selected);

			List<Map<String, Object>> mylistmap = new ArrayList<>();

			for (int i = 0; i < NotationRdvActivity.listResponses.size(); i++)
			{
				Question question = NotationRdvActivity.listQuestions.get(i);

				mapWsRequest = new HashMap<>();

				mapWsRequest.put("id", question.getId());

				if (NotationRdvActivity.listResponses.get(i) == 0)
					mapWsRequest.put("answer", false);
				else
					mapWsRequest.put("answer", true);

				mylistmap.add(mapWsRequest);

			}

			JSONArray json_array = new JSONArray();
			json_array = listmap_to_json_array(mylistmap);
			jsonwsrequest.put("answers", json_array);

		}catch (JSONException e)
		{
			ExceptionLogger.e(e);
			FragmentManager fm = activity.getSupportFragmentManager();
			UtilsMethod.displayAlertTimeOut(Wording.getString("label_dialog_error_time_out"),activity, fm);
		}
		return jsonwsrequest.toString();
	}

	/**
	 * The body is built when this is called, so it reflects the rating, responses and comment as
	 * they stand when the button is pressed. A successful call shows the thank-you dialog through
	 * the activity, and any error shows the generic technical-error alert.
	 */
	public void answerQuestion()
	{
		String url = Url360Utils.INSTANCE.buildUrl("url_uberisation_answer_questions","");
		RequeteurSmartfix30.callSmartfix30(activity, url , 1,createBodyParams(), new RequeteurSmartfix30.OnSmartfix30CallListener() {

			@Override
			public void onSmartfix30CallDone(String response) {
				NotationRdvActivity.afficher_dialog_merci();
			}

			@Override
			public void onSmartfix30CallError(Exception e) {
				StickyBarHome.displayAlertErreurTechnique(activity);
			}
		});
	}

	/**
	 * Turns each map into one JSONObject and keeps the list order in the array. A value that
	 * JSONObject rejects is logged and only that key is dropped; the rest of the object is still
	 * added.
	 */
	public JSONArray listmap_to_json_array(List<Map<String,Object>> myList)
	{
		JSONArray ret_json_array = new JSONArray();

		for(Map<String,Object> map:myList)
		{
			JSONObject jsonObject = new JSONObject();

			for(Map.Entry<String,Object> entry:map.entrySet()){
				String key = entry.getKey();
				Object value = entry.getValue();

				try {
					jsonObject.put(key,value);
				}catch (JSONException e)
				{
					ExceptionLogger.e(e);
				}


			}

			ret_json_array.put(jsonObject);
		}

		return ret_json_array;

	}

	/**
	 * View types come from getItemViewType: 0 inflates the header, 2 the footer, and every other
	 * value the question-grid row.
	 */
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view;
		
		if(viewType==0)
		{
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_question_header,parent,false);
			return new HeaderNotationViewHolder(view);
		}
		else if(viewType==2)
		{
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_question_footer,parent,false);
			return new FooterViewHolder(view);
		}
		else
		{
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_question,parent,false);
			return new ItemHolder(view);
		}
	}

	/**
	 * Header and footer read the shared rating and responses at bind time, so their title and
	 * button state only follow later changes when the row is bound again.
	 */
	@Override
	public void onBindViewHolder(ViewHolder holder, final int position)
	{
		if (holder instanceof HeaderNotationViewHolder)
		{
			((HeaderNotationViewHolder) holder).ratingBar.setRating(NotationRdvActivity.rat_selected);

			Assistance bboxAssistance = EcmApplication.mAssistanceBbox;

			// Name, date and photo are only set when both the assistance and its assistant exist;
			// otherwise the header keeps what the layout and constructor gave it.
			if (bboxAssistance != null) {
				if(bboxAssistance.assistant!=null) {

					if (bboxAssistance.assistant.name!= null)
						((HeaderNotationViewHolder) holder).profile_title.setText(bboxAssistance.assistant.name);
					Date mydate = new Date();
					String date_string = null;
					if (bboxAssistance.starts!=null)
					{
						// starts is parsed and then reformatted through ConvertUtility before the
						// appointment label is put in front of it.
						mydate = ConvertUtility.dateFromStringUberisation(bboxAssistance.starts);
						date_string = ConvertUtility.stringFromDateUberisation(mydate);
						((HeaderNotationViewHolder) holder).rdv_date.setText("Rendez-vous du " + date_string);
					}
					// Glide loads the photo URL and falls back to the default technician drawable
					// if loading fails; with no URL the image view is left untouched.
					if ((bboxAssistance.assistant.photo != null) && (!bboxAssistance.assistant.photo.isEmpty())) {
						Glide.with(activity).load(EcmApplication.mAssistanceBbox.assistant.photo)
								.apply(new RequestOptions().error(R.drawable.ico_technicien_default_big)).into(((HeaderNotationViewHolder) holder).img_photo);
					}
				}
			}

			// Ratings above 3 get the good-review title and anything else the bad-review one,
			// replacing the bad-review title the constructor set.
			if (NotationRdvActivity.rat_selected > 3)
				((HeaderNotationViewHolder) holder).title_header.setText(Wording.getString("UberisationV2_GoodReviewTitle"));
			else
				((HeaderNotationViewHolder) holder).title_header.setText(Wording.getString("UberisationV2_BadReviewTitle"));
		}
		else if (holder instanceof FooterViewHolder)
		{
			// Above 3 the validate button is always enabled and no text watcher is attached, so
			// commentQuestion is not updated from the field.
			if (NotationRdvActivity.rat_selected > 3)
			{
			   ((FooterViewHolder) holder).title_footer.setVisibility(View.VISIBLE);
			   ((FooterViewHolder) holder).edit_comment.setVisibility(View.VISIBLE);
			   ((FooterViewHolder) holder).btn_valider.setBackgroundResource(R.drawable.btn_shape_orange);
				((FooterViewHolder) holder).btn_valider.setEnabled(true);

			}
			else {
				((FooterViewHolder) holder).title_footer.setVisibility(View.VISIBLE);
				((FooterViewHolder) holder).edit_comment.setVisibility(View.VISIBLE);
				// At 3 or below the button is enabled only if at least one response equals 1:
				// responses [0, 0] leave it disabled and greyed, while [0, 1] enable it.
				boolean check_no = false;

				for (int i = 0; i < NotationRdvActivity.listResponses.size(); i++)
				{
					if (NotationRdvActivity.listResponses.get(i) == 1)
						check_no = true;

				}

				if (check_no)
				{
					((FooterViewHolder) holder).btn_valider.setEnabled(true);
					((FooterViewHolder) holder).btn_valider.setBackgroundResource(R.drawable.btn_shape_orange);
				}
				else
				{
					((FooterViewHolder) holder).btn_valider.setEnabled(false);
					((FooterViewHolder) holder).btn_valider.setBackgroundResource(R.drawable.bg_gray_btn_notation);
				}

				((FooterViewHolder) holder).edit_comment.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// commentQuestion always follows the field text, so clearing the field
						// clears it too.
						commentQuestion = s.toString();
					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});
			}
			((FooterViewHolder) holder).title_footer.setText(Wording.getString("uberisation_notation_question_footer"));

		}
		else if(holder instanceof ItemHolder)
		{
			EcmLog.e("size list question",list_questions.size()+"");
			// A new grid adapter is built on every bind, over the same question list.
			GridQuestionAdapter grid_question_adapter = new GridQuestionAdapter(activity,list_questions);
			((ItemHolder) holder).gridView.setAdapter(grid_question_adapter);

			DisplayMetrics displaymetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

			// The grid height is (screen width / 3 + 25) times (questions / 2), rounded up.
			// For example, 1080 px and 5 questions give (360 + 25) * 3 = 1155 px.
			int width_item = displaymetrics.widthPixels / 3;
			((ItemHolder) holder).gridView.getLayoutParams().height = (width_item + 25) * ((list_questions.size() + 1)/2);

		}

	}

	/**
	 * Fixed at three rows whatever the number of questions: the header at position 0, the single
	 * question-grid row at 1 and the footer at 2.
	 */
	@Override
	public int getItemCount()
	{
		return 3;  // Add header and footer as items
	}

	@Override
	public int getItemViewType(int position)
	{
		//Header
		if (position == 0)
			return 0;
		if(position == 2)
			return 2;
		else
			return 1;
	}

	/**
	 * Row holding the question grid; a click on the row only logs.
	 */
	public class ItemHolder extends ViewHolder implements View.OnClickListener
	{
		public GridView gridView;
		
		public ItemHolder(@NonNull View itemView)
		{
			super(itemView);
			gridView = itemView.findViewById(R.id.gridview);
			itemView.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			EcmLog.e("click ","detected");

		}
	}

	/**
	 * Header row; its rating bar is the only place in this adapter that writes rat_selected.
	 */
	public class HeaderNotationViewHolder extends ViewHolder
	{
		public TextView title_header;
		public TextView profile_title,rdv_date;
		public ImageView img_photo;
		private RatingBar ratingBar ;

		public HeaderNotationViewHolder(@NonNull View itemView)
		{
			super(itemView);
			title_header = itemView.findViewById(R.id.title_notation);
			title_header.setText(Wording.getString("UberisationV2_BadReviewTitle"));
			profile_title = itemView.findViewById(R.id.profile_title);
			rdv_date = itemView.findViewById(R.id.rdv_date);
			img_photo = itemView.findViewById(R.id.img_photo);
			ratingBar = itemView.findViewById(R.id.ratingbar);

			// A rating of 0 is ignored. Any positive rating replaces rat_selected and then calls
			// activity.getListQuestions().
			ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
				int selected_star = Math.round(rating);
				if(rating > 0)
				{
					NotationRdvActivity.rat_selected = rating;
					activity.getListQuestions();
				}
			});

		}

	}

	/**
	 * Footer row. Pressing its button runs answerQuestion, and onBindViewHolder decides whether
	 * the button is enabled.
	 */
	public class FooterViewHolder extends ViewHolder
	{
		public TextView title_footer;
		public EditText edit_comment;
		public Button btn_valider;

		public FooterViewHolder(@NonNull View itemView)
		{
			super(itemView);
			title_footer = itemView.findViewById(R.id.title_question);
			title_footer.setText(Wording.getString("uberisation_notation_question_footer"));

			edit_comment = itemView.findViewById(R.id.edit_comment);
			edit_comment.setHint(Wording.getString("uberisation_notation_saisir_message"));

			btn_valider = itemView.findViewById(R.id.btn_continue);
			btn_valider.setText(Wording.getString("fingerprint_btn_validate"));

			btn_valider.setOnClickListener(v -> answerQuestion());

		}

	}

}

/*
 * Walks the user through a branching yes/no questionnaire about one room and then opens the advice
 * screen with the advices that match the answers. Questions are loaded once through
 * GetRoomQuestions and grouped by name; the flow starts with the "ROOM" group's first item.
 * onResponse decides the next question from the answer and the group, and truncating the list
 * after the answered item lets an earlier answer be changed. When the room-type group runs out,
 * the advices button appears; gotoAdvices builds the advice list and the yes flag from the
 * answered questions and closes this screen.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.listener.OptimizationQuestionViewListener;
import fr.allano.ecm.android.ecm.modules.bwifi.adapter.recycler.OptimizationQuestionRecyclerAdapter;
import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.optimization.OnGetRoomQuestions;
import fr.allano.ecm.android.ecm.modules.bwifi.model.ExceptionObj;
import fr.allano.ecm.android.ecm.modules.bwifi.model.optimization.RoomAdvice;
import fr.allano.ecm.android.ecm.modules.bwifi.model.optimization.RoomQuestions;
import fr.allano.ecm.android.ecm.modules.bwifi.task.optimization.GetRoomQuestions;

import java.util.ArrayList;
import java.util.List;

public class OptimizationRoomQuestionActivity extends BaseActivity implements OptimizationQuestionViewListener {

    private OptimizationQuestionRecyclerAdapter    adapter;
    private NestedScrollView                    layoutScroll;
    private Button                              advices;
    private RoomQuestions                       roomQuestions;
    private String                              selectedType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.optimization_room_question_activity);

        // The room type comes from the "type" extra set by OptimizationNetworkActivity and selects
        // both the title and the final question group.
        selectedType = getIntent().getExtras().getString("type");
        if (getSupportActionBar() != null) {
            String[] array_room_name = getResources().getStringArray(R.array.room_arrays);
            // The title name is taken from room_arrays at the index that getTypeId finds in
            // room_id_arrays, so both arrays must list rooms in the same order.
            getSupportActionBar().setTitle(getResources().getText(R.string.network_optimization_room) + " " + array_room_name[getTypeId()]);

            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        layoutScroll = findViewById(R.id.room_optimization_scroll);
        advices = findViewById(R.id.room_optimization_advices);
        advices.setOnClickListener(view -> gotoAdvices());

        RecyclerView listview = findViewById(R.id.room_optimization_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        listview.setLayoutManager(layoutManager);
        listview.setHasFixedSize(false);
        listview.setNestedScrollingEnabled(false);

        advices.setVisibility(View.GONE);

        adapter = new OptimizationQuestionRecyclerAdapter(getApplicationContext(), this);
        listview.setAdapter(adapter);

        getRoomQuestion();
    }

    /**
     * Returns the position of selectedType in room_id_arrays; an unknown or null type falls back
     * to 0, the first room name.
     */
    private int getTypeId() {
        String[] array_room_id = getResources().getStringArray(R.array.room_id_arrays);
        for (int i = 0; i < array_room_id.length ; i++) {
            if (array_room_id[i].equals(selectedType))
                return i;
        }
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommanderUtils.getInstance().sendCommanderTag(this, "tag_assistance_bwifi_information_optim_wifi_questionnaire", "Optim_wifi_questionnaire", false, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * On error nothing is shown and the list stays empty, so the advices button never appears.
     */
    private void getRoomQuestion() {
        new GetRoomQuestions(this,  new OnGetRoomQuestions() {
            @Override
            public void onResult(RoomQuestions response) {
                roomQuestions = response;
                initQuestion();
            }

            @Override
            public void onError(ExceptionObj error) {
            }
        }).execute();
    }

    private void initQuestion() {
        // Seeds the flow with the first "ROOM" question; if that group is missing, the list stays
        // empty.
        RoomQuestions.Questions mainQuestions = roomQuestions.getQuestions("ROOM");
        if (mainQuestions != null) {
            adapter.addItem(mainQuestions.getItem(0));
        }
    }

    private void gotoAdvices() {
        Intent intent = new Intent(this, OptimizationRoomAdvicesActivity.class);
        intent.putParcelableArrayListExtra("response", getResponseList());
        intent.putExtra("result", getResult());
        startActivity(intent);
        // finish removes the questionnaire, so going back from the advices returns to the room
        // list.
        finish();
    }

    /**
     * Each question answered yes that has a yes-advice gives one advice with its image; the double
     * Wi-Fi advice is always added last, so the list is never empty.
     */
    private ArrayList<RoomAdvice> getResponseList() {
        ArrayList<RoomAdvice> roomAdvices = new ArrayList<>();
        List<RoomQuestions.Question> questions = adapter.getList();
        for (int i = 0; i < questions.size(); i++) {
            RoomQuestions.Question question = questions.get(i);
            if (question.enabledAnswer && question.adviceYes != null) {
                roomAdvices.add(new RoomAdvice(question.advice_img, question.adviceYes));
            }
        }
        roomAdvices.add(new RoomAdvice("room_double_wifi", getResources().getString(R.string.network_optimization_result)));
        return roomAdvices;
    }

    /**
     * True as soon as any displayed question was answered yes, false if all were answered no or
     * the list is empty.
     */
    private Boolean getResult() {
        List<RoomQuestions.Question> questions = adapter.getList();
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).enabledAnswer) {
                return true;
            }
        }
        return false;
    }

    // region question view listener
    @Override
    public void onResponse(RecyclerView.ViewHolder holder, int position, Boolean response) {
        // Stores the answer on the question object itself, which is what getResponseList and
        // getResult read later.
        RoomQuestions.Question item = adapter.getItem(position);
        item.enabledAnswer = response;
        item.enabledAdvice = true;

        int pos = adapter.getItemPosition(item);
        // Later questions are dropped and the advices button hidden, so changing an earlier answer
        // rebuilds the path from that point.
        adapter.removeItemsByIndex(pos + 1);
        advices.setVisibility(View.GONE);

        // The opening answer picks the branch: yes leads to the "IN_ROOM" group and no to
        // "NOT_IN_ROOM", starting at index 0.
        if (item.name.equals("ROOM"))
            addQuestion(0, roomQuestions.getQuestions(response ? "IN_ROOM" : "NOT_IN_ROOM"));
        else {
            RoomQuestions.Questions questions = roomQuestions.getQuestions(item.name);
            // Within a group, the item after the answered one is shown next; for example,
            // answering index 1 of a 3-item group adds index 2.
            if (questions.getIndex(item) + 1 < questions.count())
                addQuestion(questions.getIndex(item) + 1, questions);
            else{
                // When the in-room or not-in-room group ends, the questions for the room's own
                // type follow; when any other group ends, the questionnaire is done and the
                // advices button shows.
                if (item.name.equals("IN_ROOM") || item.name.equals("NOT_IN_ROOM"))
                    addQuestion(0, roomQuestions.getQuestions(selectedType));
                else advices.setVisibility(View.VISIBLE);
            }
        }

        // Scrolling is posted so it happens after the new question is laid out.
        layoutScroll.post(() -> layoutScroll.scrollTo(0, layoutScroll.getBottom()));
    }

    private void addQuestion(int index, RoomQuestions.Questions questions) {
        RoomQuestions.Question item = questions.getItem(index);
        adapter.addItem(item);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {

    }
    // endregion
}

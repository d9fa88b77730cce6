/*
 * Creates, edits or deletes a lottery prize plan for a live stream. afterViews reads liveId and
 * lotteryId from the URL parameters. A lotteryId switches the screen to edit mode: it loads the
 * stored plan into the four inputs and turns the secondary button into a delete button. Both save
 * buttons run checkInput and then saveLottery, which sends an AddLiveLotteryBean through
 * LiveLotteryApi. A successful save or delete posts a PrizePlanEvent on the event bus. The form
 * model row opens an image popup.
 */
package com.valnonia.live.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melnotix.base.bean.base.IApiNetMode;
import com.melnotix.base.network.callback.ModelCallback;
import com.melnotix.base.utils.EventBusUtils;
import com.melnotix.base.utils.StringUtils2;
import com.melnotix.component.baseui.ValnoNiaActivity;
import com.melnotix.component.click.OnNoDoubleClickListener;
import com.valnonia.live.R;
import com.valnonia.live.api.LiveLotteryApi;
import com.valnonia.live.bean.AddLiveLotteryBean;
import com.valnonia.live.bean.PrizePlanDetailBean;
import com.valnonia.live.bean.event.PrizePlanEvent;
import com.valnonia.live.dialog.PrizeImagePopup;

import java.util.HashMap;

public class AddPrizePlanActivity extends ValnoNiaActivity implements View.OnClickListener {
    /**
     * Inputs for name, people count, time and cdk. They are bound in afterViews and read by
     * checkInput and saveLottery.
     */
    EditText nameEdit;
    EditText peopleEdit;
    EditText timeEdit;
    EditText cdkEdit;
    TextView formModelText;
    private TextView saveAndAddView;
    /**
     * Both come from the URL parameters. A non-empty lotteryId marks edit mode for the title, the
     * secondary button and the success toast.
     */
    String liveId;
    String lotteryId;

    @Override
    public void afterViews() {
        HashMap<String, String> map = getUrlParam();
        if (StringUtils2.MapNotNull(map)){
            if(map.containsKey("liveId")){
                liveId = map.get("liveId");
            }

            if(map.containsKey("lotteryId")){
                lotteryId = map.get("lotteryId");

                // Edit mode only: fetch the stored plan and copy its fields into the inputs, using
                // empty text for any missing value. The callback reads the view fields that are
                // bound further down in afterViews.
                LiveLotteryApi liveLotteryApi = new LiveLotteryApi(new ModelCallback<PrizePlanDetailBean>(new PrizePlanDetailBean(),this){
                    @Override
                    public void onSuccess(PrizePlanDetailBean bean, int updateCache) {
                        // The comment-lottery label is shown when "1" ends with the returned type,
                        // as with type "1"; other types show the like-lottery label.
                        formModelText.setText("1".endsWith(bean.getType()) ?getString(R.string.comment_lottery):getString(R.string.like_lottery));

                        nameEdit.setText(StringUtils2.StringNotNull(bean.getName())?bean.getName():"");
                        peopleEdit.setText(StringUtils2.StringNotNull(bean.getLotteryNum())?bean.getLotteryNum():"");
                        timeEdit.setText(StringUtils2.StringNotNull(bean.getActivityNum())?bean.getActivityNum():"");
                        cdkEdit.setText(StringUtils2.StringNotNull(bean.getLotteryCdk())?bean.getLotteryCdk():"");
                    }
                });
                // String.valueOf turns a missing liveId into the text "null" instead of a null
                // argument.
                liveLotteryApi.getLiveLotteryDetails(getToken(),String.valueOf(liveId) ,String.valueOf(lotteryId));
            }
        }
        valnoNiaTitle.init(StringUtils2.StringNotNull(lotteryId)?getResources().getString(R.string.edit_prize_plan):getResources().getString(R.string.add_prize_plan), true);

        // Defaults to the comment-lottery label with no compound drawables; a loaded plan's type
        // replaces this text.
        formModelText = findViewById(R.id.tv_live_form_model);
        formModelText.setText(getResources().getString(R.string.comment_lottery));
        formModelText.setOnClickListener(this);
        formModelText.setCompoundDrawables(null, null, null, null);

        nameEdit = findViewById(R.id.et_add_prize_plan_name);
        peopleEdit = findViewById(R.id.et_add_prize_plan_people);
        timeEdit = findViewById(R.id.et_add_prize_plan_time);
        cdkEdit = findViewById(R.id.et_add_prize_plan_command);

        findViewById(R.id.rl_live_form_model).setOnClickListener(this);
        saveAndAddView = (TextView) findViewById(R.id.tv_save_and_add);
        // In edit mode this button asks for confirmation and then deletes the plan. In add mode it
        // validates and saves with type 2, which keeps the screen open for another entry.
        saveAndAddView.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (StringUtils2.StringNotNull(lotteryId)){
                        showCommonDialog("", getString(R.string.del_prize_plan_hint),getString(R.string.cancel), getString(R.string.confirm), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                closeCommonDialog();
                                LiveLotteryApi liveLotteryApi = new LiveLotteryApi(new ModelCallback(null,AddPrizePlanActivity.this){
                                    @Override
                                    public void onSuccess(IApiNetMode bean, int updateCache) {
                                        // A deletion notifies listeners through a PrizePlanEvent
                                        // and closes the screen.
                                        EventBusUtils.post(new PrizePlanEvent());
                                        finish();
                                    }

                                    @Override
                                    public void onError(String data, String code) {
                                        // Error code 11002 shows the state_change_refresh message;
                                        // any other code falls back to the callback's default
                                        // error handling.
                                        if("11002".equals(code)){
                                            toastError(getResources().getString(R.string.state_change_refresh));
                                        }else{
                                            super.onError(data, code);
                                        }
                                    }
                                });
                                liveLotteryApi.deleteLiveLottery(getToken(),liveId ,lotteryId);
                            }
                        });

                }else{
                    if (checkInput()){
                        saveLottery(2);
                    }
                }
            }
        });

        // Plain save uses type 1, which closes the screen on success.
        findViewById(R.id.tv_save).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (checkInput()){
                    saveLottery(1);
                }
            }
        });
        if (StringUtils2.StringNotNull(lotteryId)){
            saveAndAddView.setText(R.string.del_prize_plan);
        }
    }

    @Override
    public int getViewId() {
        return R.layout.activity_add_prize_plan;
    }

    @Override
    public void onClick(View v) {
        // Only the row opens the popup; a tap on the label's own id hits an empty case.
        switch (v.getId()){
            case R.id.rl_live_form_model:
                PrizeImagePopup popup=new PrizeImagePopup(this);
                // The popup window is set to full width and content height before it is shown.
                WindowManager.LayoutParams lp = popup.getWindow().getAttributes();
                lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
                popup.getWindow().setAttributes(lp);
                if(popup.isShowing()){
                    popup.dismiss();
                }else{
                    popup.show();
                }
                break;
            case R.id.tv_live_form_model:
                break;
                default:break;
        }

    }

    /**
     * Checks the fields in the order name, people, time and cdk, and stops at the first failure
     * with a toast. An empty name, people or time field gets the red background and returns false.
     * A field that passes gets the normal background back. The name may have at most 15
     * characters; a cdk, if given, at most 10.
     */
    private boolean checkInput(){
        if(StringUtils2.StringNotNull(nameEdit.getText().toString().trim())){
            if(15 < nameEdit.getText().toString().trim().length()){
                toastInfo(getResources().getString(R.string.enter_15_word_lottery_name));
                return false;
            }
            nameEdit.setBackgroundResource(R.drawable.shape_radio_bg);
        }else{
            toastInfo(getResources().getString(R.string.lottery_not_empty));
            nameEdit.setBackgroundResource(R.drawable.shape_radio_red_bg);
            return false;
        }

        if(StringUtils2.StringNotNull(peopleEdit.getText().toString().trim())){
            // Parses the trimmed text as an int, and a value above 20 is rejected: 21 fails, 20
            // passes.
            if((20 < Integer.parseInt(peopleEdit.getText().toString().trim()))&&(Integer.parseInt(peopleEdit.getText().toString().trim())>0)){
                toastInfo(getResources().getString(R.string.enter_20_people_lottery_name));
                return false;
            }
            peopleEdit.setBackgroundResource(R.drawable.shape_radio_bg);
        }else{
            toastInfo(getResources().getString(R.string.lottery_name_not_empty));
            peopleEdit.setBackgroundResource(R.drawable.shape_radio_red_bg);
            return false;
        }

        if(StringUtils2.StringNotNull(timeEdit.getText().toString().trim())){
            // The same parse-and-limit rule with a ceiling of 10: 11 fails, 10 passes.
            if((10 < Integer.parseInt(timeEdit.getText().toString().trim()))&&(Integer.parseInt(timeEdit.getText().toString().trim())>0)){
                toastInfo(getResources().getString(R.string.enter_less_10_lottery_time));
                return false;
            }
            timeEdit.setBackgroundResource(R.drawable.shape_radio_bg);
        }else{
            toastInfo(getResources().getString(R.string.lottery_time_not_empty));
            timeEdit.setBackgroundResource(R.drawable.shape_radio_red_bg);
            return false;
        }

        if(StringUtils2.StringNotNull(cdkEdit.getText().toString().trim())&&(10 < cdkEdit.getText().toString().trim().length())){
            toastInfo(getResources().getString(R.string.enter_10_lottery_cdk));
            return false;
        }
        return true;
    }

    /**
     * Builds the request from the trimmed inputs. The plan type is always sent as "1". lotteryId
     * goes along in edit mode and as empty text otherwise, and an empty cdk is sent as empty text.
     */
    private void saveLottery(final int type){
        AddLiveLotteryBean addLiveLotteryBean = new AddLiveLotteryBean();
        addLiveLotteryBean.setLiveId(liveId);
        addLiveLotteryBean.setLotteryId(StringUtils2.StringNotNull(lotteryId)?lotteryId:"");
        addLiveLotteryBean.setType("1");
        addLiveLotteryBean.setName(nameEdit.getText().toString().trim());
        addLiveLotteryBean.setLotteryNum(peopleEdit.getText().toString().trim());
        addLiveLotteryBean.setActivityNum(timeEdit.getText().toString().trim());
        addLiveLotteryBean.setLotteryCdk(StringUtils2.StringNotNull(cdkEdit.getText().toString().trim())?cdkEdit.getText().toString().trim():"");
        LiveLotteryApi liveLotteryApi = new LiveLotteryApi(new ModelCallback(null,AddPrizePlanActivity.this){
            @Override
            public void onSuccess(IApiNetMode bean, int updateCache) {
                //1保存，2保存并添加
                if(1 == type){
                    EventBusUtils.post(new PrizePlanEvent());
                    finish();
                }else{
                    // Save-and-add clears the inputs for the next plan, posts the event and stays
                    // open with a success toast instead of finishing.
                    nameEdit.setText("");
                    peopleEdit.setText("");
                    timeEdit.setText("");
                    cdkEdit.setText("");

                    EventBusUtils.post(new PrizePlanEvent());
                    toastSuccess(StringUtils2.StringNotNull(lotteryId)?getResources().getString(R.string.edit_success):getResources().getString(R.string.add_success));
                }
            }

            @Override
            public void onError(String data, String code) {
                if("11002".equals(code)){
                    toastError(getResources().getString(R.string.state_change_refresh));
                }else{
                    super.onError(data, code);
                }
            }
        });
        liveLotteryApi.addLiveLottery(getToken(),addLiveLotteryBean);
    }
}

/*
 * Binds the question-and-answer tab of a teacher's page, where one row layout holds four panels
 * and each model's type decides which one is visible. The panels are a login prompt, an ask
 * prompt, the user's own question, and a teacher's answer that may be locked behind a price. Every
 * click in the rows goes to one shared listener that dispatches on view id. It opens login, the
 * activity's ask flow or the full list of the user's questions, or it sends an unlock request.
 * Unlocking calls the server through counselSee, writes the returned answer into the matching
 * models and binds the list again.
 */
package com.jalrodex.gufengzhuang.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrodex.gufengzhuang.R;
import com.jalrodex.gufengzhuang.act.MoreMyAskActivity;
import com.jalrodex.gufengzhuang.act.TeacherCenterActivity;
import com.jalrodex.gufengzhuang.app.APPGlobal;
import com.jalrodex.gufengzhuang.http.ActionCallbackListener;
import com.jalrodex.gufengzhuang.model.TeacherCounselTalistModel;
import com.jalrodex.gufengzhuang.util.DateUtil;
import com.jalrodex.gufengzhuang.util.GlideUtils;
import com.jalrodex.gufengzhuang.util.StringUtils;

public class TeacherWenDaAdapter extends KBaseAdapter<TeacherCounselTalistModel> {

    /**
     * Holds the same object as context, typed as the teacher page. The listener needs this type to
     * read the teacher code and detail model and to call the ask handler.
     */
    private TeacherCenterActivity teacherCenterActivity;
    /**
     * One listener serves every row, so clicks are told apart by view id alone, and unlock clicks
     * by the id tag.
     */
    private OnWenDaClickListener onWenDaClickListener;

    public TeacherWenDaAdapter(TeacherCenterActivity context) {
        super(context);
        teacherCenterActivity = context;
        onWenDaClickListener = new OnWenDaClickListener();
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder = null;
        // Listeners are attached only when a row is inflated and stay on recycled rows. Each later
        // bind only updates visibility, text and tags.
        if (null == contentView) {
            contentView = inflater.inflate(R.layout.item_teacher_wenda,parent,false);
            holder = new ViewHolder();

            holder.layoutNoLogin = (LinearLayout) contentView.findViewById(R.id.layoutNoLogin);
            holder.layoutGotoLogin = (LinearLayout) contentView.findViewById(R.id.layoutGotoLogin);
            holder.layoutGotoLogin.setOnClickListener(onWenDaClickListener);
            holder.layoutNoAsk = (LinearLayout) contentView.findViewById(R.id.layoutNoAsk);
            holder.layoutGotoAsk = (LinearLayout) contentView.findViewById(R.id.layoutGotoAsk);
            holder.layoutGotoAsk.setOnClickListener(onWenDaClickListener);
            holder.layoutUserAsk = (LinearLayout) contentView.findViewById(R.id.layoutUserAsk);
            holder.textVMyAsk = (TextView) contentView.findViewById(R.id.textVMyAsk);
            holder.imgVMore = (ImageView)contentView.findViewById(R.id.imgVMore);
            holder.imgVMore.setOnClickListener(onWenDaClickListener);
            holder.textVMore = (TextView)contentView.findViewById(R.id.textVMore);
            holder.textVMore.setOnClickListener(onWenDaClickListener);
            holder.textVMyAskContent = (TextView)contentView.findViewById(R.id.textVMyAskContent);
            holder.textVMyAskTime = (TextView)contentView.findViewById(R.id.textVMyAskTime);
            holder.textVMyAskStatus = (TextView)contentView.findViewById(R.id.textVMyAskStatus);
            holder.textVMyAnswer = (TextView)contentView.findViewById(R.id.textVMyAnswer);
            holder.layoutTeacherAnswer = (LinearLayout)contentView.findViewById(R.id.layoutTeacherAnswer);
            holder.textVAllAnswer = (TextView)contentView.findViewById(R.id.textVAllAnswer);
            holder.textVAsk = (TextView)contentView.findViewById(R.id.textVAsk);
            holder.layoutTouTing = (LinearLayout) contentView.findViewById(R.id.layoutTouTing);
            holder.layoutTouTing.setOnClickListener(onWenDaClickListener);
            holder.textVTouTingPrice = (TextView)contentView.findViewById(R.id.textVTouTingPrice);
            holder.textVAnswer = (TextView)contentView.findViewById(R.id.textVAnswer);
            holder.imgVHead = (ImageView)contentView.findViewById(R.id.imgVHead);
            holder.textVNickName = (TextView)contentView.findViewById(R.id.textVNickName);
            holder.textVAnswerTime = (TextView)contentView.findViewById(R.id.textVAnswerTime);

            holder.dividerLine = contentView.findViewById(R.id.dividerLine);

            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        // Position 0 hides all four panels and the divider, leaving an empty row. Item 0 of
        // itemList is never read, so the real entries start at index 1.
        if(position==0){
            holder.layoutNoLogin.setVisibility(View.GONE);
            holder.layoutNoAsk.setVisibility(View.GONE);
            holder.layoutUserAsk.setVisibility(View.GONE);
            holder.layoutTeacherAnswer.setVisibility(View.GONE);
            holder.dividerLine.setVisibility(View.GONE);
        }else{
            // Every other row shows the divider and at most one panel.
            holder.dividerLine.setVisibility(View.VISIBLE);
            TeacherCounselTalistModel myask = itemList.get(position);
            // Each case sets the visibility of all four panels. A recycled row needs this because
            // it may have shown a different panel before.
            switch (myask.getType()){
                // Type 3 is the user's own question, shown with its time, its status and, once
                // given, the answer.
                case 3:
                    holder.layoutNoLogin.setVisibility(View.GONE);
                    holder.layoutNoAsk.setVisibility(View.GONE);
                    holder.layoutUserAsk.setVisibility(View.VISIBLE);
                    holder.layoutTeacherAnswer.setVisibility(View.GONE);

                    // isFirst marks the first row of a group. For questions it shows the header
                    // with the more link, and for answers it shows the all-answers label.
                    if(myask.isFirst()){
                        holder.textVMyAsk.setVisibility(View.VISIBLE);
                        holder.imgVMore.setVisibility(View.VISIBLE);
                        holder.textVMore.setVisibility(View.VISIBLE);
                    }else{
                        holder.textVMyAsk.setVisibility(View.GONE);
                        holder.imgVMore.setVisibility(View.GONE);
                        holder.textVMore.setVisibility(View.GONE);
                    }

                    holder.textVMyAskContent.setText(myask.getMyAskContent());
                    holder.textVMyAskTime.setText(myask.getMyAskTime());
                    holder.textVMyAskStatus.setText(myask.getMyAskStatus());

                    // The answer line appears only when answer text is present.
                    if(StringUtils.isBlank(myask.getAnswer())){
                        holder.textVMyAnswer.setVisibility(View.GONE);
                    }else{
                        holder.textVMyAnswer.setVisibility(View.VISIBLE);
                        holder.textVMyAnswer.setText(myask.getAnswer());
                    }
                    break;
                // Type 1 shows only the login prompt, whose button opens the login screen.
                case 1:
                    holder.layoutNoLogin.setVisibility(View.VISIBLE);
                    holder.layoutNoAsk.setVisibility(View.GONE);
                    holder.layoutUserAsk.setVisibility(View.GONE);
                    holder.layoutTeacherAnswer.setVisibility(View.GONE);
                    break;
                // Type 0 is a teacher's answer to a question. With a blank listening price,
                // nothing in the row is shown.
                case 0:
                    holder.layoutNoLogin.setVisibility(View.GONE);
                    holder.layoutNoAsk.setVisibility(View.GONE);
                    holder.layoutUserAsk.setVisibility(View.GONE);
                    if(StringUtils.isBlank(myask.getPrice_see())){
                        holder.layoutTeacherAnswer.setVisibility(View.GONE);
                    }else{
                        holder.layoutTeacherAnswer.setVisibility(View.VISIBLE);
                        if(myask.isFirst()){
                            holder.textVAllAnswer.setVisibility(View.VISIBLE);
                        }else{
                            holder.textVAllAnswer.setVisibility(View.GONE);
                        }

                        holder.textVAsk.setText(myask.getQuestion());

                        // A blank answer means the answer is still locked. The pay button then
                        // shows the price, so a price of "5" reads "5牛币偷偷听", and the answer text
                        // stays hidden. Once counselSee stores the text, the next bind takes the
                        // other branch.
                        if(StringUtils.isBlank(myask.getAnswer())){
                            holder.layoutTouTing.setVisibility(View.VISIBLE);
                            holder.textVAnswer.setVisibility(View.GONE);
                            holder.textVTouTingPrice.setText(myask.getPrice_see() + "牛币偷偷听");
                            // The tag is rewritten on every bind because the view is recycled. It
                            // holds the question id to unlock.
                            holder.layoutTouTing.setTag(R.id.tag_first, myask.getId());
                        }else{
                            holder.layoutTouTing.setVisibility(View.GONE);
                            holder.textVAnswer.setVisibility(View.VISIBLE);
                            holder.textVAnswer.setText(myask.getAnswer());
                        }

                        // With no avatar URL the default head is set, which also replaces any
                        // image left on a recycled row.
                        if(StringUtils.isBlank(myask.getT_avatar())){
                            holder.imgVHead.setImageResource(R.drawable.default_head);
                        }else{
                            GlideUtils.LoadCircleImageRect(context,myask.getT_avatar(),holder.imgVHead);
                        }
                        holder.textVNickName.setText(myask.getT_name());
                        // The time is shown through DateUtil.getDateDiff applied to the question
                        // time.
                        holder.textVAnswerTime.setText(DateUtil.getDateDiff(myask.getQ_time()));
                    }
                    break;
                // Type 2 shows only the ask prompt, whose button hands over to the activity's ask
                // flow.
                case 2:
                    holder.layoutNoLogin.setVisibility(View.GONE);
                    holder.layoutNoAsk.setVisibility(View.VISIBLE);
                    holder.layoutUserAsk.setVisibility(View.GONE);
                    holder.layoutTeacherAnswer.setVisibility(View.GONE);
                    break;
            }
        }

        return contentView;
    }

    static class ViewHolder {
        LinearLayout layoutNoLogin;
        LinearLayout layoutGotoLogin;
        LinearLayout layoutNoAsk;
        LinearLayout layoutGotoAsk;
        LinearLayout layoutUserAsk;
        TextView textVMyAsk;
        ImageView imgVMore;
        TextView textVMore;
        TextView textVMyAskContent;
        TextView textVMyAskTime;
        TextView textVMyAskStatus;
        TextView textVMyAnswer;
        LinearLayout layoutTeacherAnswer;
        TextView textVAllAnswer;
        TextView textVAsk;
        LinearLayout layoutTouTing;
        TextView textVTouTingPrice;
        TextView textVAnswer;
        ImageView imgVHead;
        TextView textVNickName;
        TextView textVAnswerTime;
        View dividerLine;
    }

    /**
     * Unlocks one answer on the server under the logged-in user's code. On success the returned
     * data is the answer text, which is kept on the question's model, and the rows are bound again
     * so whichever row shows it replaces the pay button. On failure the message is shown as a toast
     * and the row stays as it was.
     */
    private void counselSee(final String questionId) {
        context.appAction.counselSee(context, APPGlobal.getUCode(),questionId, new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String data, String message) {
                //更新数据
                for (TeacherCounselTalistModel model : itemList) {
                    // questionId comes from the clicked row's tag. Null entries in the list are
                    // skipped, and every model with a matching id gets the answer, so duplicate
                    // rows of one question all unlock together.
                    if (model != null && questionId.equals(model.getId())) {
                        model.setAnswer(data);
                    }
                }
                // Binding again is what swaps the pay button for the answer text in the visible
                // row.
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(boolean bRetry, String message) {
                context.showToast(message);
            }
        });
    }

    class OnWenDaClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            Intent intent;
            // All rows and their clickable children share this listener, so the clicked view's id
            // is the only way to tell the actions apart.
            switch (view.getId()){
                case R.id.imgVMore:
                case R.id.textVMore:
                    // The full list opens only for a logged-in user; otherwise the login screen
                    // opens instead. The teacher's code, name, avatar, brief and price come from
                    // the activity's detail model, which must be loaded by the time of the click.
                    if (context.isLogined()){
                        intent = new Intent(context, MoreMyAskActivity.class);
                        intent.putExtra("t_code",teacherCenterActivity.t_code);
                        intent.putExtra("nickname",teacherCenterActivity.teacherDetailModel.getNickname());
                        intent.putExtra("avatar",teacherCenterActivity.teacherDetailModel.getAvatar());
                        intent.putExtra("brief",teacherCenterActivity.teacherDetailModel.getBrief());
                        intent.putExtra("price_c_a",teacherCenterActivity.teacherDetailModel.getPrice_c_a());
                        context.startActivity(intent);
                    }else{
                        context.openLoginActivity();
                    }

                    break;
                case R.id.layoutGotoLogin:
                    context.openLoginActivity();
                    break;
                case R.id.layoutGotoAsk:
                    //我要向老师提问
                    teacherCenterActivity.onClickBomQuestion();
                    break;
                case R.id.layoutTouTing:
                    if (context.isLogined()){
                        // Reads back the id tag set during binding. It must be non-null because
                        // toString is called on it.
                        counselSee(view.getTag(R.id.tag_first).toString());
                    }else{
                        context.openLoginActivity();
                    }
                    break;
            }
        }
    }
}

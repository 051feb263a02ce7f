/*
 * Fills the collapsible header of a history entry: the source sentence, language name and flag on
 * one side, the translation on the other, and an arrow that turns when the group opens or closes.
 * The expandable list library calls expand and collapse on toggle, and these only animate the
 * arrow. setData writes texts and flags from the two records of a RecordItemModel and wires the
 * source-language area to the header callback. Flags are drawables looked up by the name each
 * record's language model returns.
 */
package garvirel.chat.translator.alllanguage.appdatas.viewholders;

import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.appdatas.model.Record;
import garvirel.chat.translator.alllanguage.appdatas.model.RecordItemModel;

import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class ExpandableHeaderViewHolder extends GroupViewHolder {

    private TextView mFromTitle_tv, mFromLanguage_tv, mToTitle_tv, mToLanguage_tv;
    private ImageView mFromFlag_imgv, mToFlag_imgv, mArrow_imgv;
    private Context mContext;
    private LinearLayout mFromLanguage_ll;
    public iSelection mISelection;

    public ExpandableHeaderViewHolder(View view, Context context, iSelection iSelection) {
        super(view);
        this.mContext = context;
        this.mISelection = iSelection;

        mFromTitle_tv = view.findViewById(R.id.from_title_txtv);
        mFromLanguage_tv = view.findViewById(R.id.from_language_txtv);
        mFromFlag_imgv = view.findViewById(R.id.from_flag_imgv);

        mToTitle_tv = view.findViewById(R.id.to_title_txtv);
        mToLanguage_tv = view.findViewById(R.id.to_language_txtv);
        mToFlag_imgv = view.findViewById(R.id.to_flag_imgv);
        mArrow_imgv = view.findViewById(R.id.arrow_imgv);
        mFromLanguage_ll = view.findViewById(R.id.from_language_ll);
     }

    /**
     * Turns the arrow from 180 back to 0 degrees about its centre over 300 ms; setFillAfter keeps
     * the end angle once the animation ends instead of snapping back to the view's own rotation.
     */
    private void animateCollapse() {
        RotateAnimation rotate =
                new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        rotate.setInterpolator(new LinearInterpolator());
        mArrow_imgv.startAnimation(rotate);
    }

    /**
     * Mirror of animateCollapse, from 0 to 180 degrees; both start from a fixed angle, so a toggle
     * during a running animation jumps to that start angle.
     */
    private void animateExpand() {
        RotateAnimation rotate =
                new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        rotate.setInterpolator(new LinearInterpolator());
        mArrow_imgv.startAnimation(rotate);
    }

    @Override
    public void collapse() {
        animateCollapse();
    }

    @Override
    public void expand() {
        animateExpand();
    }

    public void setData(final int position, final RecordItemModel adbRecordItemModel) {

        if (adbRecordItemModel != null) {

            Record mFromRecord = adbRecordItemModel.getFromRecord();
            Record mToRecord = adbRecordItemModel.getToRecord();

            if (mFromRecord != null) {

                String flag_name = mFromRecord.getAdbLanguageModel().getFlag();
                // getIdentifier returns 0 when no drawable has that name, so the check below skips
                // it and the image view keeps whatever it showed before.
                int flagId = mContext.getResources().getIdentifier("drawable/" + flag_name, null, mContext.getPackageName());

                if (flagId > 0) {
                    mFromFlag_imgv.setImageResource(flagId);
                }

                mFromTitle_tv.setText(mFromRecord.getSentence());
                mFromLanguage_tv.setText(mFromRecord.getAdbLanguageModel().getLanguage());
            }

            if (mToRecord != null) {

                String flag_name = mToRecord.getAdbLanguageModel().getFlag();
                int flagId = mContext.getResources().getIdentifier("drawable/" + flag_name, null, mContext.getPackageName());

                if (flagId > 0) {
                    mToFlag_imgv.setImageResource(flagId);
                }

                mToTitle_tv.setText(mToRecord.getSentence());
                mToLanguage_tv.setText(mToRecord.getAdbLanguageModel().getLanguage());
            }

            // Only the source-language area reacts to clicks; the handler reads the from-record
            // from the model at click time and passes the bound position with it.
            mFromLanguage_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mISelection != null) {
                        mISelection.onHeaderOptionClicked(position, adbRecordItemModel.getFromRecord());
                    }
                }
            });
        }
    }

    public interface iSelection {

        void onHeaderOptionClicked(final int position, final Record fromRecord);
    }
}

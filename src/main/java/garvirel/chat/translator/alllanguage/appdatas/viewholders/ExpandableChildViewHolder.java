/*
 * Binds the four action buttons of an expanded history row to one callback. The constructor looks
 * up the speaker, copy, share and delete layouts once and keeps the listener. setData then
 * attaches click handlers that pass a fixed option code with the bound position and record, so the
 * adapter decides what each action does. A null callback makes every click do nothing.
 */
package garvirel.chat.translator.alllanguage.appdatas.viewholders;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.appdatas.model.Record;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class ExpandableChildViewHolder extends ChildViewHolder {

    /**
     * Public, so the owner can swap or clear the callback after construction; each click handler
     * reads it at click time, not at bind time.
     */
    public iSelection mISelection;
    private LinearLayout mSpeaker_imgbtn;
    private LinearLayout mCopy_imgbtn;
    private LinearLayout mShare_imgbtn;
     private LinearLayout mDelete_imgbtn;

    public ExpandableChildViewHolder(View view, iSelection iSelection) {
        super(view);

        this.mISelection = iSelection;

        mSpeaker_imgbtn = view.findViewById(R.id.imgbtn_speaker);
        mCopy_imgbtn = view.findViewById(R.id.imgbtn_copy);
        mShare_imgbtn = view.findViewById(R.id.imgbtn_share);
        mDelete_imgbtn = view.findViewById(R.id.imgbtn_delete);
      }

    /**
     * Called on each bind; every call replaces all four listeners, which capture this position and
     * record. With a null record nothing is attached, so listeners from an earlier bind stay in
     * place.
     */
    public void setData(final int position, final Record adbRecord) {

        if (adbRecord != null) {

            //Speak
            mSpeaker_imgbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mISelection != null) {
                        // Code 1 is speak, 2 delete, 3 copy and 4 share, in the order of these
                        // handlers.
                        mISelection.onChildOptionClicked(1, position, adbRecord);
                    }
                }
            });

            //Delete
            mDelete_imgbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the delete path catches exceptions thrown by the callback, logging the
                    // message under the tag myex instead of letting it reach the click dispatch.
                    try {

                        if (mISelection != null) {
                            mISelection.onChildOptionClicked(2, position, adbRecord);
                        }
                    }catch (Exception e){
                        Log.e("myex","onClick: "+e.getMessage());
                    }
                }
            });

            //Copy
            mCopy_imgbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mISelection != null) {
                        mISelection.onChildOptionClicked(3, position, adbRecord);
                    }
                }
            });

            //Share
            mShare_imgbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mISelection != null) {
                        mISelection.onChildOptionClicked(4, position, adbRecord);
                    }
                }
            });

         }
    }

    public interface iSelection {

        /**
         * option is the code (1 to 4) sent by the buttons.
         */
        void onChildOptionClicked(int option, final int position, final Record adbRecord);

    }
}

/*
 * A slide guide built on AppIntro2 that shows one of two fixed image sequences, chosen by the
 * "screen" intent extra, with a zoom page transition. Skip, done and back all end in
 * onBackPressed. It starts a new MainActivity and finishes this activity, which balances
 * MainActivity finishing itself when it launched the guide.
 */
package garvirel.chat.translator.alllanguage.wpmodel.activities

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import garvirel.chat.translator.alllanguage.R

import com.github.appintro.AppIntro2
import com.github.appintro.AppIntroFragment
import com.github.appintro.AppIntroPageTransformerType

class UserGuideActivity : AppIntro2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra reads as 0, so any value other than 1 gives the four permission slides.
        // For example, enableWidget passes 0 for the permission slides, while userWidgetbtn passes
        // 1 for the five usage slides.
        if (intent.getIntExtra("screen",0) == 1){
            useApp()
        }else{
            appPermission()
        }
        // Set after the slides are added, and applies to the page transitions for whichever
        // sequence was chosen.
        setTransformer(AppIntroPageTransformerType.Zoom)
    }
    private fun appPermission(){
        // Each slide sets only an image drawable; the title and description are null and all
        // remaining arguments are 0.
        addSlide(
            AppIntroFragment.newInstance(
                null, null,
                R.drawable.img_perone, 0, 0, 0,
                0, 0
            )
        )
        addSlide(
            AppIntroFragment.newInstance(
                null, null,
                R.drawable.img_pertwo, 0, 0, 0,
                0, 0
            )
        )
        addSlide(
            AppIntroFragment.newInstance(
                null, null,
                R.drawable.img_perthree, 0, 0, 0,
                0, 0
            )
        )



        addSlide(
            AppIntroFragment.newInstance(
                null, null,
                R.drawable.img_perfour, 0, 0, 0,
                0, 0
            )
        )

    }
    /**
     * Five usage slides in fixed order, shown when the extra equals 1.
     */
    private fun useApp(){
        addSlide(
            AppIntroFragment.newInstance(
                null, null,
                R.drawable.img_one, 0, 0, 0,
                0, 0
            )
        )
        addSlide(
            AppIntroFragment.newInstance(
                null, null,
                R.drawable.img_two, 0, 0, 0,
                0, 0
            )
        )

        addSlide(
            AppIntroFragment.newInstance(
                null, null,
                R.drawable.img_three, 0, 0, 0,
                0, 0
            )
        )

        addSlide(
            AppIntroFragment.newInstance(
                null, null,
                R.drawable.img_four, 0, 0, 0,
                0, 0
            )
        )


        addSlide(
            AppIntroFragment.newInstance(
                null, null,
                R.drawable.img_five, 0, 0, 0,
                0, 0
            )
        )

    }
    /**
     * The base handling runs first, then the same return path as done and back, so skipping also
     * leaves the guide.
     */
    override fun onSkipPressed(currentFragment: Fragment?) {
        super.onSkipPressed(currentFragment)

        onBackPressed()
    }

    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        onBackPressed()
    }

    override fun onBackPressed() {
        startActivity(
            Intent(
                this, MainActivity::class.java
            )
        )
        finish()
    }

}

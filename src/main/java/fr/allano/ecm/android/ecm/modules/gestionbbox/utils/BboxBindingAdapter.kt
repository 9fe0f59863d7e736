/*
 * These are data binding adapters that map layout attributes onto views. They style buttons and
 * titles, load channel logos and media through Glide, and fill RecyclerViews with equipment, rule
 * and media lists. They also place page fragments into a frame or a ViewPager. Page state is
 * shared between them: setViewPagerPages gives each non-popup page its pager index, and
 * setViewPagerPage later navigates by that index. Most list adapters are created on the first
 * binding, and later bindings only push new items into them.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.utils

import android.graphics.Bitmap
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import fr.allano.ecm.android.R
import fr.allano.ecm.android.ecm.modules.gestionbbox.accesscontrol.RestrictedDevicesAdapter
import fr.allano.ecm.android.ecm.modules.gestionbbox.accesscontrol.RulesAdapter
import fr.allano.ecm.android.ecm.modules.gestionbbox.adapters.RepeaterMediaAdapter
import fr.allano.ecm.android.ecm.modules.gestionbbox.adapters.RepeaterPagerAdapter
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxTV
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Media
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Page
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Rule
import fr.allano.ecm.android.ecm.modules.gestionbbox.fragments.RepeaterFragment
import fr.allano.ecm.android.ecm.modules.gestionbbox.myequipment.MyListEquipmentAdapter
import fr.allano.ecm.android.ecm.modules.gestionbbox.requests.RequestManager
import fr.allano.ecm.android.ecm.utils.ViewPagerUtils
import kotlin.math.abs

object BboxBindingAdapter {
        @BindingAdapter("style")
        @JvmStatic
        fun setButtonStyle(button: Button, type: Int) {
                // Type 1 gives a magenta background with w_1 text, 2 removes the background, and 3
                // gives a gray one; any other value leaves the button unchanged.
                when (type) {
                        1 -> {
                                button.setBackgroundResource(R.drawable.background_ecm_btn_magenta)
                                button.setTextColor(ContextCompat.getColor(button.context, R.color.w_1))
                        }

                        2 -> {
                                button.background = null
                                button.setTextColor(ContextCompat.getColor(button.context, R.color.w_7))
                        }

                        3 -> {
                                button.setBackgroundResource(R.drawable.background_ecm_btn_gray)
                                button.setTextColor(ContextCompat.getColor(button.context, R.color.w_8))
                        }
                }
        }

        @BindingAdapter("logo")
        @JvmStatic
        fun setChannel(image: ImageView, channel: BboxTV.BboxIptv?) {
                // A null channel and a channel whose isValid is false both show the "channel
                // unavailable" drawable instead of a network load.
                if (channel?.isValid() == true) {
                        // The logo is served by the box itself, so the URL is the base URL plus a
                        // media path. For example, logo "tf1.png" becomes baseUrl +
                        // "/medias/images/tf1.png".
                        val logoUrl: String = RequestManager.getInstance(image.context).baseUrl + "/medias/images/${channel.logo}"
                        Glide.with(image.context)
                                .load(logoUrl)
                                .apply(bitmapTransform(LogoTransformation(abs(channel.offset))))
                                .into(image)
                } else {
                        image.setImageResource(R.drawable.ico_chaine_non_dispo)
                }
        }

        @BindingAdapter("equipments")
        @JvmStatic
        fun setDevicees(recyclerView: RecyclerView, items: List<Equipment>?) {
                val currentAdapter = recyclerView.adapter
                // Only items that are restricted and not isNone are shown; a null list becomes an
                // empty adapter.
                val currentItems = (items ?: emptyList()).filter { !it.isNone() && it.isRestricted() }

                // The adapter is built only once; later bindings pass the new list through change.
                // If the view already holds an adapter of another type, the items are ignored.
                if (currentAdapter == null) {
                        recyclerView.setHasFixedSize(true)
                        recyclerView.isNestedScrollingEnabled = false
                        recyclerView.adapter = RestrictedDevicesAdapter(currentItems)
                } else if (currentAdapter is RestrictedDevicesAdapter) {
                        currentAdapter.change(currentItems)
                }
        }

        @BindingAdapter("equipments")
        @JvmStatic
        fun setEquipments(recyclerView: RecyclerView, items: List<Equipment>?) {
                val currentAdapter = recyclerView.adapter
                // The items are copied into a new ArrayList, so the adapter never holds the
                // caller's list.
                val currentItems: ArrayList<Equipment> = ArrayList(items ?: emptyList())

                if (currentAdapter == null) {
                        recyclerView.setHasFixedSize(true)
                        recyclerView.isNestedScrollingEnabled = false
                        recyclerView.adapter = MyListEquipmentAdapter(currentItems)
                } else if (currentAdapter is MyListEquipmentAdapter) {
                        currentAdapter.change(currentItems)
                }
        }

        @BindingAdapter("fragmentPage")
        @JvmStatic
        fun setFragmentPage(frame: FrameLayout, page: Page?) {
                if (page != null) {
                        // The cast throws a ClassCastException if the view's context is not an
                        // AppCompatActivity.
                        val fragmentManager = (frame.context as AppCompatActivity).supportFragmentManager

                        // When the frame already holds a fragment, the replacement goes on the
                        // back stack under page.code, so Back returns to the previous page. The
                        // first page is not stacked, so Back never leaves the frame empty.
                        if (fragmentManager.findFragmentById(frame.id) != null) {
                                val transaction = fragmentManager.beginTransaction()
                                transaction.replace(frame.id, RepeaterFragment.newInstance(page), page.code)
                                transaction.addToBackStack(page.code)
                                transaction.commit()
                        } else {
                                val transaction = fragmentManager.beginTransaction()
                                transaction.replace(frame.id, RepeaterFragment.newInstance(page), page.code)
                                transaction.commit()
                        }
                }
        }

        @BindingAdapter("imageBitmap")
        @JvmStatic
        fun setImageBitmap(view: ImageView, bitmap: Bitmap?) {
                view.setImageBitmap(bitmap)
        }

        @BindingAdapter("imageProgress")
        @JvmStatic
        fun setImageProgress(view: ImageView, value: Float) {
                // Only the sign matters: 0 or more shows the image and a negative value such as -1
                // hides it.
                if (value >= 0.0) {
                        view.visibility = View.VISIBLE
                } else {
                        view.visibility = View.GONE
                }
        }

        @BindingAdapter("imageUrl")
        @JvmStatic
        fun setImageUrl(image: ImageView, media: Media?) {
                // A null media leaves whatever image is already shown. GIFs go through asGif so
                // they animate. Both paths fall back to the placeholder drawable when loading
                // fails.
                if (media != null) {
                        if (media.isGif()) {
                                val request = Glide.with(image.context).asGif()
                                request.load(RepeaterImageUtils.getUrl(image.context, media))
                                request.apply(RequestOptions().error(R.drawable.img_placeholder_compagnon)).into(image)

                        } else {
                                Glide.with(image.context)
                                        .load(RepeaterImageUtils.getUrl(image.context, media))
                                        .apply(RequestOptions().error(R.drawable.img_placeholder_compagnon))
                                        .into(image)
                        }
                }
        }

        @BindingAdapter("imageAnimation")
        @JvmStatic
        fun setImageViewAnimation(image: ImageView, enable: Boolean) {
                if (enable) {
                        image.visibility = View.VISIBLE
                        // Each turn goes around the view's center in 500 ms and repeats forever.
                        // The running animation is cleared first so rebinding restarts cleanly.
                        val anim = RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                        anim.interpolator = LinearInterpolator()
                        anim.duration = 500
                        anim.repeatCount = Animation.INFINITE
                        image.clearAnimation()
                        image.startAnimation(anim)
                } else {
                        // Disabling hides the view and stops the spin, so no animation keeps
                        // running on a gone view.
                        image.visibility = View.GONE
                        image.clearAnimation()
                }
        }

        @BindingAdapter("adapterItems")
        @JvmStatic
        fun setRecyclerViewAdapter(recyclerView: RecyclerView, items: List<Media>?) {
                // Unlike the other list bindings, a new adapter is created on every binding, so
                // the whole list is rebuilt each time the data changes.
                val adapter = RepeaterMediaAdapter()

                recyclerView.setHasFixedSize(true)
                recyclerView.setAdapter(adapter)
                adapter.change(items)
        }

        @BindingAdapter("rules")
        @JvmStatic
        fun setRules(recyclerView: RecyclerView, items: List<Rule>?) {
                val currentAdapter = recyclerView.adapter
                // This works like setEquipments: a copied list, a single RulesAdapter on first
                // binding, and change on later ones.
                val currentItems: ArrayList<Rule> = ArrayList(items ?: emptyList())

                if (currentAdapter == null) {
                        recyclerView.setHasFixedSize(true)
                        recyclerView.isNestedScrollingEnabled = false
                        recyclerView.adapter = RulesAdapter(currentItems)
                } else if (currentAdapter is RulesAdapter) {
                        currentAdapter.change(currentItems)
                }
        }

        @BindingAdapter("style")
        @JvmStatic
        fun setTitleStyle(textView: TextView, type: Int) {
                val context = textView.context
                // Type 1 uses regular weight with w_8 and type 2 uses medium weight with w_7;
                // other values leave the text as it was.
                when (type) {
                        1 -> {
                                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.w_8))
                                textView.typeface = ResourcesCompat.getFont(context, R.font.bouygues_read_regular)
                        }

                        2 -> {
                                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.w_7))
                                textView.typeface = ResourcesCompat.getFont(context, R.font.bouygues_read_medium)
                        }
                }
        }

        @BindingAdapter("viewPagerPage")
        @JvmStatic
        fun setViewPagerPage(viewPager: ViewPager, page: Page?) {
                if (page != null) {
                        // This relies on page.index matching the pager position, as assigned in
                        // setViewPagerPages; a null page does nothing.
                        ViewPagerUtils.onNavigateTo(viewPager, page.index)
                }
        }

        @BindingAdapter("viewPagerPages")
        @JvmStatic
        fun setViewPagerPages(viewPager: ViewPager, pages: List<Page?>?) {
                if (pages != null) {
                        // This needs the same AppCompatActivity context as setFragmentPage, for
                        // the adapter's fragment manager.
                        val fragmentManager = (viewPager.context as AppCompatActivity).supportFragmentManager
                        val fragments: ArrayList<RepeaterFragment> = ArrayList()
                        // The adapter starts on the still-empty list and receives the filled list
                        // through change after the loop.
                        val adapter = RepeaterPagerAdapter(fragmentManager, fragments)

                        viewPager.adapter = adapter

                        // Starting at -1 makes the pre-increment give the first non-popup page
                        // index 0. For example, [A, popup, B] gives A=0 and B=1, and the popup's
                        // index is left untouched.
                        var i = -1

                        // Popup pages get no fragment and no pager index
                        for (page in pages) if (page != null && !page.isPopup()) {
                                page.index = ++i
                                fragments.add(RepeaterFragment.newInstance(page))
                        }

                        adapter.change(fragments)
                        // The offscreen limit equals the page count, so every page fragment is
                        // kept alive instead of being recreated when swiped away.
                        viewPager.offscreenPageLimit = fragments.count()
                }
        }
}

/*
 * Hosts a two-tab pager of events, labeled in-app and import, with a button that flips the
 * adapter's sort order and swaps its icon to match. onCreate applies a font override and sets the
 * layout, then binds views, attaches the adapter and wires the button, in the order the lateinit
 * fields need. On API 30 and above the page is drawn edge to edge, with margins taken from the
 * system-bar and cutout insets. A dark or light palette is applied to the bars and backgrounds
 * according to MainActivity.darkMode.
 */
package com.nortania.shiftcalendar.activities.events

import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.MainActivity

class Events2Activity : AppCompatActivity()
{
    private lateinit var root:ConstraintLayout
    private lateinit var background:LinearLayout
    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout:TabLayout
    private lateinit var adapter:EventsViewPagerAdapter
    private lateinit var relativeBackground:RelativeLayout
    private lateinit var sortBtn:ImageButton
    private  var darkMode:Boolean = MainActivity.darkMode

    companion object
    {
        // Shared by every instance through the companion object; it starts false.
        var updateEvents = false
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        Utils().overrideFont(applicationContext, "SERIF", "fonts/OpenSans-Regular.ttf")

        setContentView(R.layout.activity_events2)
        initializeUI()
        // setListeners must follow setAdapters, because the sort handler reads the lateinit
        // adapter.
        setAdapters()
        setListeners()
    }

    private fun initializeUI()
    {
        root = findViewById(R.id.root)
        background = findViewById(R.id.events_background)
        viewPager = findViewById(R.id.viewPager)
        tabLayout = findViewById(R.id.tabLayout)
        relativeBackground = findViewById(R.id.events_layout_background)
        sortBtn = findViewById(R.id.events_sort_btn)
        sortBtn.background = ContextCompat.getDrawable(this, R.drawable.ic_sort_down)

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            enableEdgeToEdge()
            // Keep the content clear of the system bars and display cutout
            val windowMetrics = this.windowManager.currentWindowMetrics
            // Insets are read ignoring visibility, so the margins stay the same whether the bars
            // are currently shown or hidden.
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout())

            val layoutParams = background.layoutParams as ViewGroup.MarginLayoutParams
            // Only top and bottom come from the insets; the side margins keep their layout values,
            // so a side cutout adds no margin.
            layoutParams.setMargins(layoutParams.leftMargin, insets.top, layoutParams.rightMargin, insets.bottom)
            background.layoutParams = layoutParams
        }

        setDarkMode()
    }

    private fun setAdapters()
    {
        adapter = EventsViewPagerAdapter(this)
        viewPager.adapter = adapter

        TabLayoutMediator(tabLayout, viewPager)
        { tab, position ->
            tab.text = when(position)
            {
                0 ->    getString(R.string.in_app)
                1 ->    getString(R.string.import__)
                else -> null
            }
        }.attach()
    }

    private fun setListeners()
    {
        sortBtn.setOnClickListener()
        {
            adapter.changeOrder()
            // The order is read after changeOrder so the icon reflects the new order: descending
            // shows ic_sort_up, otherwise ic_sort_down.
            sortBtn.background = ContextCompat.getDrawable(this, if(adapter.descendingOrder) R.drawable.ic_sort_up else R.drawable.ic_sort_down)
        }
    }

    private fun setDarkMode()
    {
        window.statusBarColor = ContextCompat.getColor(this, if(darkMode)R.color.colorPageBackground_dark else R.color.colorPageBackground)
        window.navigationBarColor = ContextCompat.getColor(this, if(darkMode)R.color.colorPageBackground_dark else R.color.colorPageBackground)
        root.setBackgroundColor(ContextCompat.getColor(this, if(darkMode)R.color.colorPageBackground_dark else R.color.colorPageBackground))
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        // A light bar appearance means dark system icons, used only with the light palette so the
        // icons stay readable against the bar color.
        windowInsetsController.isAppearanceLightStatusBars = !darkMode
        windowInsetsController.isAppearanceLightNavigationBars = !darkMode
        background.setBackgroundColor(ContextCompat.getColor(this, if(darkMode)R.color.colorPageBackground_dark else R.color.colorPageBackground))
        findViewById<TextView>(R.id.events_title).setTextColor(ContextCompat.getColor(this, if(darkMode)R.color.colorTextColor_dark else R.color.colorTextColor))
        relativeBackground.background = ContextCompat.getDrawable(this, if(darkMode)R.drawable.shape_dark else R.drawable.shape)
        // Selected and unselected tabs get the same text color, and this line reads
        // MainActivity.darkMode directly instead of the darkMode field captured when the activity
        // was created.
        tabLayout.setTabTextColors(ContextCompat.getColor(this, if(MainActivity.darkMode)R.color.colorTextColor_dark else R.color.colorTextColor), ContextCompat.getColor(this, if(MainActivity.darkMode)R.color.colorTextColor_dark else R.color.colorTextColor))
    }
}

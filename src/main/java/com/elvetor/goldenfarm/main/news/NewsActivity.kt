/*
 * Hosts the news list. It sets the toolbar with the news title and an up arrow, adds a
 * NewsFragment into fragment_container on first creation, and finishes when up is pressed.
 */
package com.elvetor.goldenfarm.main.news

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem

import com.elvetor.goldenfarm.GoldenFarmResourceIds
import com.elvetor.goldenfarm.R
import com.elvetor.goldenfarm.utility.BaseActivity

class NewsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)
        setSupportActionBar(findViewById<Toolbar>(GoldenFarmResourceIds.ViewIds.toolbar))
        supportActionBar?.setTitle(getString(R.string.more_menu_news_and_activity))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A recreated activity (after a rotation) gets its fragment back; a second one would stack on it.
        if (savedInstanceState != null) return
        supportFragmentManager
                .beginTransaction()
                .add(
                        R.id.fragment_container,
                        NewsFragment.newInstance()
                )
                .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow finishes the activity instead of navigating to a parent screen.
            // Returning true marks the item as handled, so the superclass is not asked.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}

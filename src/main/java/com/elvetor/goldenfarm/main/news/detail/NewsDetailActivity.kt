/*
 * Hosts the news detail screen: it sets the toolbar as the action bar with a fixed title and an up
 * arrow, and hands the "newsId" intent extra to a NewsDetailFragment placed in the fragment
 * container on first creation only. Pressing the up arrow closes the activity.
 */
package com.elvetor.goldenfarm.main.news.detail

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import com.elvetor.goldenfarm.R
import kotlinx.android.synthetic.main.activity_news_detail.*

class NewsDetailActivity : AppCompatActivity() {

    companion object {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_detail)
        setSupportActionBar(toolbar)

        supportActionBar?.title = getString(R.string.more_menu_news_and_activity)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A missing intent or extra gives an empty id, which is still passed on to the fragment.
        val newsId = intent?.getStringExtra("newsId") ?: ""

        // Create the detail fragment and add it to the activity
        // using a fragment transaction, unless a recreated activity (after a rotation) got it back.
        if (savedInstanceState != null) return
        val fragment = NewsDetailFragment.newInstance(newsId)
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment)
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up arrow only finishes this activity rather than navigating to a parent.
                finish()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}

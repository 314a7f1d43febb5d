package com.elvetor.goldenfarm.main.news.item

import com.elvetor.goldenfarm.adapter.ViewTypeItem
import com.elvetor.goldenfarm.obj.News

// View type 1 is the news row.
class NewsItem(val news: News) : ViewTypeItem(1)

/*
 * Lets the user pick a topic and returns it to the activity that opened this screen as a result
 * intent. Setup wires two lists: recommended topics in a flow layout, loaded once from the
 * presenter, and a vertical list of search results, loaded when the keyboard's search action
 * submits non-empty text. The presenter calls back loadRecommendTopic and loadSearchTopic, which
 * pass items through RecyclerUtils with the matching strategy and adapter. Those objects are
 * created in onContentViewSet, so both callbacks need it to have run first. Tapping an item in
 * either list stores that TopicBean under "EXTRA_TOPIC_INFO", sets RESULT_OK and finishes, while
 * cancel finishes without setting a result.
 */
package com.quanevan.cheese.module.dynamic.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.library.flowlayout.FlowLayoutManager
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPActivity
import com.quanevan.cheese.module.dynamic.strategy.RecommendTopicStrategy
import com.quanevan.cheese.module.dynamic.adapter.SearchTopicStrategy
import com.quanevan.cheese.module.dynamic.bean.TopicBean
import com.quanevan.cheese.module.dynamic.contract.TopicSearchContact
import com.quanevan.cheese.module.dynamic.presenter.TopicSearchPresenter
import com.quanevan.cheese.utils.DensityUtils
import com.quanevan.cheese.utils.KeyboardUtils
import com.quanevan.cheese.view.FilterEditText
import com.quanevan.cheese.widget.recycler.LinearItemDecoration
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter

/**
 * 话题搜索
 */
class TopicSearchActivity : MVPActivity<TopicSearchPresenter>(), TopicSearchContact.View, FasterAdapter.OnItemClickListener {


    /**
     * These are one strategy and adapter pair for recommendations and one for search results, all
     * null until onContentViewSet assigns them.
     */
    private var recommendStrategy: RecommendTopicStrategy? = null
    private var searchStrategy: SearchTopicStrategy? = null
    private var recommendAdapter: FasterAdapter<TopicBean>? = null
    private var searchAdapter: FasterAdapter<TopicBean>? = null

    companion object {
        /**
         * The screen is started for a result, so the caller gets the chosen topic back under
         * requestCode, and the slide animation is applied right after the start call.
         */
        fun startSelf(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, TopicSearchActivity::class.java), requestCode)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }

    override fun onContentViewSet(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(R.id.recycler_recommend).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recycler_recommend).layoutManager = FlowLayoutManager()

        findViewById<RecyclerView>(R.id.recycler_content).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recycler_content).layoutManager = LinearLayoutManager(this)

        // Each result row gets a white background and a 0.5dp bottom divider.
        findViewById<RecyclerView>(R.id.recycler_content).addItemDecoration(LinearItemDecoration.Builder()
                .setBackgroundColor(Color.WHITE)
                .setDividerColor(ContextCompat.getColor(this, R.color.color_eeeeee))
                .setBottomHeight(DensityUtils.DP_0_5)
                .setDividerColor(ContextCompat.getColor(context!!, R.color.color_eeeeee))
                .build())

        recommendStrategy = RecommendTopicStrategy()
        searchStrategy = SearchTopicStrategy()

        recommendAdapter = FasterAdapter.Builder<TopicBean>()
                .setOnItemClickListener(this)
                .build()

        searchAdapter = FasterAdapter.Builder<TopicBean>()
                .setOnItemClickListener(this)
                .build()

        findViewById<RecyclerView>(R.id.recycler_recommend).adapter = recommendAdapter
        findViewById<RecyclerView>(R.id.recycler_content).adapter = searchAdapter
        // Recommendations are requested only after both adapters are attached, so the callback has
        // an adapter to fill.
        presenter.recommendTopic()
        findViewById<FilterEditText>(R.id.et_content).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is consumed here, and returning false for any other
                // action leaves it to default handling. Blank input such as "  " trims to empty
                // and is swallowed without a search.
                if (actionId==EditorInfo.IME_ACTION_SEARCH){
                    val content = findViewById<FilterEditText>(R.id.et_content).text.toString().trim()
                    if (TextUtils.isEmpty(content)) return true
                    KeyboardUtils.hideSoftInput(findViewById(R.id.et_content))
                    // The recommendations are hidden before results arrive, and loadSearchTopic
                    // shows them again when the search comes back empty.
                    findViewById<LinearLayout>(R.id.ll_container_recommend).visibility=View.GONE
                    presenter.searchTopic(content)
                    return true
                }
                return false
            }
        })
    }


    override fun layoutId() = R.layout.activity_topic_search

    override fun loadRecommendTopic(recommendTopic: List<TopicBean>) {
        RecyclerUtils.setItems(recommendTopic, recommendStrategy, recommendAdapter!!)
    }

    override fun loadSearchTopic(searchTopic: List<TopicBean>) {
        // An empty result shows the empty hint and brings the recommendations back so a topic can
        // still be picked. A non-empty result hides both.
        if (searchTopic.isEmpty()){
            findViewById<TextView>(R.id.tv_search_empty).visibility=View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_container_recommend).visibility=View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tv_search_empty).visibility=View.GONE
            findViewById<LinearLayout>(R.id.ll_container_recommend).visibility=View.GONE
        }

        RecyclerUtils.setItems(searchTopic, searchStrategy, searchAdapter!!)
    }

    @OnClick(R.id.btn_cancel)
    fun onClick() {
        finish()
    }

    override fun onItemClick(adapter: FasterAdapter<*>?, view: View?, listPosition: Int) {
        // Both lists share this listener, so the adapter reference tells which list was tapped.
        if (adapter == recommendAdapter) {
            this.intent.putExtra("EXTRA_TOPIC_INFO", recommendAdapter!!.getItem(listPosition))
        } else if (adapter == searchAdapter) {
            this.intent.putExtra("EXTRA_TOPIC_INFO", searchAdapter!!.getItem(listPosition))
        }
        // The activity's own launching intent is reused as the result data carrying the extra.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}

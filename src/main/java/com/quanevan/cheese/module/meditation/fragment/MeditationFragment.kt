/*
 * Shows meditation items passed in through the fragment's arguments as a three-column grid, and
 * posts the tapped item as an event. getInstance stores the list in a Bundle. onViewCreated builds
 * the grid and adapter, then loadBaseData reads the list back and fills the adapter through
 * RecyclerUtils with a MeditationStrategy. loadPlayData has an empty body, so presenter data never
 * changes the grid.
 */
package com.quanevan.cheese.module.meditation.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.quanevan.cheese.R
import com.quanevan.cheese.base.MVPFragment
import com.quanevan.cheese.event.EventPoster
import com.quanevan.cheese.module.meditation.adapter.MeditationStrategy
import com.quanevan.cheese.module.meditation.contact.MeditationContract
import com.quanevan.cheese.module.meditation.bean.MeditationBase
import com.quanevan.cheese.module.meditation.bean.MeditationItem
import com.quanevan.cheese.module.meditation.presenter.MeditationPresenter
import com.quanevan.cheese.widget.recycler.RecyclerUtils
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter
import kotlinx.android.synthetic.main.common_recyclerview.*

class MeditationFragment : MVPFragment<MeditationPresenter>(), MeditationContract.View, FasterAdapter.OnItemClickListener {

    companion object {
        private const val STATUS = "status"
        @JvmStatic
        fun getInstance(subjects: ArrayList<MeditationItem>): MeditationFragment {
            val bundle = Bundle()
            // Arguments are kept by Android when the fragment is recreated, and loadBaseData reads
            // the list back under this same STATUS key.
            bundle.putParcelableArrayList(STATUS, subjects)
            val fragment = MeditationFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var adapter: FasterAdapter<MeditationItem>
    private lateinit var strategy: MeditationStrategy

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycler_content.setHasFixedSize(true)
        recycler_content.layoutManager = GridLayoutManager(activity, 3)
        strategy = MeditationStrategy()
        adapter = FasterAdapter.Builder<MeditationItem>()
            .setOnItemClickListener(this)
            .build()
        recycler_content.adapter = adapter
        // Must run after adapter and strategy are assigned, because both are lateinit and
        // loadBaseData uses them.
        loadBaseData()
    }

    private fun loadBaseData() {
        // Both !! throw if the fragment was not created through getInstance, because arguments or
        // the list would then be null.
        val datas = arguments!!.getParcelableArrayList<MeditationItem>(STATUS)!!
        RecyclerUtils.setItems(datas, strategy, adapter)
    }

    override fun onItemClick(fasterAdapter: FasterAdapter<*>?, view: View?, listPosition: Int) {
        // The cast assumes every adapter item at a clicked position is a MeditationItem.
        EventPoster.postWithBody("meditation_extra", adapter.getItem(listPosition) as MeditationItem)
    }

    override fun layoutId(): Int {
        return R.layout.common_recyclerview
    }

    override fun loadPlayData(dataList: List<MeditationBase>, recommendData: MeditationItem?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

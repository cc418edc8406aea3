/*
 * Holds a section number as LiveData and exposes a greeting derived from it, which changes
 * whenever that number is set.
 */
package cyd.boskoop.ui.main

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

class PageViewModel : ViewModel() {
    companion object {
        init {
            Log.d(PageViewModel::class.java.name, "Loading class ${PageViewModel::class.java.name}")
        }
    }

    @JvmField
    val _page = MutableLiveData<Int>()

    @JvmField
    val text = _page.map {
        "Hello world from section: $it"
    }
}

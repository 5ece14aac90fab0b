/*
 * Shows the notes for one booking as a scrolling list and lets the user post a new note. onCreate
 * first sets up the list with an empty adapter, then getbundel reads the booking from the
 * "all_data" extra as JSON, sets up the toolbar and starts the first fetch. Sending posts a map of
 * fields and, on success, clears the input and fetches the whole list again. Each fetch builds a
 * new adapter from the server's comments. servicePojo is the shared state: the send handler and
 * every reload read its agentId and bookId.
 */
package com.apps.motofit.ui.Notes

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.apps.motofit.ApplicationClass
import com.apps.motofit.BaseActivity
import com.apps.motofit.R
import com.apps.motofit.Utility.StringUtils
import com.apps.motofit.Utility.Toaster
import com.apps.motofit.model.CommentListPojo
import com.apps.motofit.model.ServerResponse
import com.apps.motofit.model.ServerResponseObject
import com.apps.motofit.model.ServicePojo
import com.apps.motofit.network.APIManagerJava
import com.apps.motofit.network.ApiRetry
import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityBookingComment : BaseActivity() {
    var adapter: FcmChatAdapter? = null
    var servicePojo: ServicePojo = ServicePojo()
    /**
     * Backs the first adapter in initRecyclerView; later fetches build their adapters from the
     * server's comments, not from this list.
     */
    val mMessages: ArrayList<CommentListPojo> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_comment)
        // initRecyclerView runs before getbundel so the list already has a layout manager and
        // empty-state text when the fetch callback attaches its adapter.
        initRecyclerView()
        getbundel()
        setEdittext()
        findViewById<ImageView>(R.id.button_chatbox_send).setOnClickListener {
            val message = findViewById<EditText>(R.id.edittext_chatbox).text.toString()
            // The check runs on text trimmed of spaces and control characters, so input made only
            // of spaces or newlines ends in the toast instead of a request.
            if (!StringUtils.isValidString(message.trim { it <= ' ' })) {
                Toaster.longToast("Please type a Message")
            } else {
                val map = java.util.HashMap<String, String>()
                // If no "all_data" extra was given, servicePojo is still the default instance and
                // these ids come from its defaults.
                map["comment_agentid"] = servicePojo.agentId
                map["comment_userid"] = ApplicationClass.getInstance().userSession.getmId()
                map["comment_bookingid"] = servicePojo.bookId
                map["comment_sender"] = "1"
                map["comment_extra"] = ""
                // The text is read again and trimmed here, so the posted message has no leading or
                // trailing whitespace even though the check above used the untrimmed copy.
                map["comment_message"] = findViewById<EditText>(R.id.edittext_chatbox).text.toString().trim()
                showProgress()
                APIManagerJava.getInstance().apiAddCommentsBooking(object : Callback<ServerResponseObject> {
                    override fun onResponse(call: Call<ServerResponseObject>, response: Response<ServerResponseObject>) {
                        hideProgress()
                        // Success needs a body whose error flag is false. Clearing the box also
                        // hides the send button through the watcher, and the list is then fetched
                        // again in full rather than updated locally.
                        if (response.body() != null && !response.body()!!.error) {
                            findViewById<EditText>(R.id.edittext_chatbox).setText("")

                            callApi(servicePojo.bookId)
                        } else {
                            apiInformationDialog(this@ActivityBookingComment, "Error", resources.getString(R.string.oops_retry))
                        }
                    }

                    override fun onFailure(call: Call<ServerResponseObject>, t: Throwable) {
                        hideProgress()
                        apiErrorDialog(this@ActivityBookingComment, resources.getString(R.string.oops_retry), object : ApiRetry {
                            override fun retryApi() {
                                // Retrying re-clicks send, which reads the input box again, so any
                                // edit made while the dialog was open is what gets posted.
                                findViewById<View>(R.id.button_chatbox_send).performClick()
                            }
                        })
                    }
                }, map)
            }
        }

        // Only the presence of "disable_chat" matters; its value is never read, and the list stays
        // visible.
        if (intent.hasExtra("disable_chat")) {
            findViewById<View>(R.id.layout_chatbox).visibility = View.GONE
        }
    }

    private fun setEdittext() {
        findViewById<EditText>(R.id.edittext_chatbox).addTextChangedListener(object : TextWatcher {
            // The send button is shown only while the trimmed text is non-empty, so "  " hides it
            // and " hi " shows it.
            override fun afterTextChanged(s: Editable?) {
                val message = findViewById<EditText>(R.id.edittext_chatbox).text.toString()
                if (message.trim().isNotEmpty()) {
                    findViewById<ImageView>(R.id.button_chatbox_send).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.button_chatbox_send).visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    /**
     * Without an "all_data" extra this does nothing: the toolbar is left unchanged and no fetch
     * starts, so the list keeps its empty state.
     */
    private fun getbundel() {
        if (intent.hasExtra("all_data")) {
            // Replaces the default servicePojo with the booking parsed from the JSON string; every
            // later send and reload depends on it.
            servicePojo = Gson().fromJson(intent.getStringExtra("all_data"), ServicePojo::class.java)
            findViewById<ImageView>(R.id.img_toolbar_close).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.img_center_logo).visibility = View.GONE
            findViewById<ImageView>(R.id.img_toolbar_close).setOnClickListener {
                finish()
            }
            findViewById<TextView>(R.id.txt_own_toolbar_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_own_toolbar_title).text = "View Notes"
            findViewById<TextView>(R.id.txt_own_toolbar_sub_title).visibility = View.VISIBLE
            // For a bookId of "42" the subtitle reads "( Booking id #42 )".
            findViewById<TextView>(R.id.txt_own_toolbar_sub_title).text = "( Booking id #" + servicePojo.bookId + " )"
            callApi(servicePojo.bookId)

        }
    }

    /**
     * Precondition: bookId must be non-null, because it is asserted with !! when passed to the
     * request after the progress indicator is already shown.
     */
    fun callApi(bookId: String?) {
        showProgress()
        APIManagerJava.getInstance().apiGetComments(object : Callback<ServerResponse<CommentListPojo>> {
            override fun onFailure(call: Call<ServerResponse<CommentListPojo>>, t: Throwable) {
                hideProgress()
                apiErrorDialog(this@ActivityBookingComment, resources.getString(R.string.oops_retry), object : ApiRetry {
                    override fun retryApi() {
                        callApi(bookId)
                    }
                })
            }

            override fun onResponse(call: Call<ServerResponse<CommentListPojo>>, response: Response<ServerResponse<CommentListPojo>>) {
                hideProgress()
                // Covers a non-2xx status, a missing body or a set error flag. The server's
                // message is shown when StringUtils accepts it, otherwise the generic retry text,
                // and retrying repeats this fetch with the same bookId.
                if (!response.isSuccessful || response.body() == null || response.body()!!.error) {
                    var message: String? = resources.getString(R.string.oops_retry)
                    if (response.body() != null && StringUtils.isValidString(response.body()!!.message)) message = response.body()!!.message
                    if (message != null) {
                        apiErrorDialog(this@ActivityBookingComment, message, object : ApiRetry {
                            override fun retryApi() {
                                callApi(bookId)
                            }
                        })
                    }
                    return
                }

                // When the server sends no comments list, the current adapter and empty-state text
                // are left as they were.
                if (response.body()!!.comments != null) {
                    // Each successful fetch replaces the adapter. The layout listener reads
                    // whatever adapter is attached at that moment, so its scroll target follows
                    // the newest list.
                    adapter = FcmChatAdapter(this@ActivityBookingComment, response.body()!!.comments)
                    findViewById<RecyclerView>(R.id.rec_chat).adapter = adapter
                    findViewById<RecyclerView>(R.id.rec_chat).itemAnimator = DefaultItemAnimator()
                    // The adapter was just assigned, so only the item count decides whether the
                    // empty text shows.
                    if (adapter == null || adapter!!.itemCount <= 0) {
                        findViewById<TextView>(R.id.tvNoDate).text = "No Message Available !"
                        findViewById<TextView>(R.id.tvNoDate).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.tvNoDate).visibility = View.GONE
                    }
                }
            }

        }, bookId!!)
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.rec_chat).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rec_chat).setHasFixedSize(true)

        adapter = FcmChatAdapter(this, mMessages)
        findViewById<RecyclerView>(R.id.rec_chat).adapter = adapter
        findViewById<RecyclerView>(R.id.rec_chat).itemAnimator = DefaultItemAnimator()

        // When the list shrinks (e.g. keyboard opens), scroll to the last message
        findViewById<RecyclerView>(R.id.rec_chat).addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // bottom shrinking, for example from 1800 to 1100 px, means the view lost height
                // at its lower edge. The 100 ms delay lets the new layout settle before scrolling.
                if (bottom < oldBottom) {
                    findViewById<RecyclerView>(R.id.rec_chat).postDelayed({
                        // The list is only scrolled when the attached adapter holds items; the
                        // target is its last row, so it follows the latest fetched list.
                        if (findViewById<RecyclerView>(R.id.rec_chat).adapter != null && findViewById<RecyclerView>(R.id.rec_chat).adapter!!.itemCount > 0) {
                            // With 5 items the target is position 4, the last row.
                            val newPos = findViewById<RecyclerView>(R.id.rec_chat).adapter!!.itemCount - 1
                            findViewById<RecyclerView>(R.id.rec_chat).smoothScrollToPosition(newPos)
                        }
                    }, 100)
                }
            }
        })
        // mMessages is still empty here, so this branch shows "No Message Available !" until a
        // fetch attaches a filled adapter.
        if (adapter == null || adapter!!.itemCount <= 0) {
            findViewById<TextView>(R.id.tvNoDate).text = "No Message Available !"
            findViewById<TextView>(R.id.tvNoDate).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvNoDate).visibility = View.GONE
        }


    }

}

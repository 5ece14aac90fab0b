/*
 * Builds the home screen: an auto-cycling banner slider filled from a Retrofit callback, and a
 * two-column grid of services supplied by HomeViewModel. onCreateView gets the view model, wires
 * its LiveData observers to the view lifecycle and starts loadService, so the progress state, the
 * error dialog and the grid all update through those observers. onViewCreated then sets up the
 * slider and requests the banners, whose callback hands them to the slider adapter. A failed
 * service load opens a dialog whose retry calls loadService again, while a failed banner call is
 * only logged.
 */
package com.apps.motofit.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.apps.motofit.BaseFragment
import com.apps.motofit.R
import com.apps.motofit.Utility.Applog
import com.apps.motofit.model.DashBoardBannerPojo
import com.apps.motofit.model.ServerResponse
import com.apps.motofit.model.ServerResponseArray
import com.apps.motofit.model.SliderItem
import com.apps.motofit.network.APIManagerJava
import com.apps.motofit.network.ApiRetry
import com.google.android.material.appbar.AppBarLayout
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType
import com.smarteist.autoimageslider.SliderAnimations
import com.smarteist.autoimageslider.SliderView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeFragment : BaseFragment() {
    private lateinit var homeViewModel: HomeViewModel
    /**
     * Created in setSlider; apiGetBanner's callback and addItems dereference it with !!, so they
     * rely on setSlider having run first.
     */
    private var adapter: SliderAdapterExample? = null
    /**
     * Looked up in onCreateView, which runs before onViewCreated, so setSlider finds it already
     * set.
     */
    private var sliderView: SliderView? = null
    /**
     * Replaced by a new adapter each time service data arrives.
     */
    var serviceAdapter: ServiceAdapter? = null
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so the same HomeViewModel instance survives configuration
        // changes while the fragment is kept.
        homeViewModel =
                ViewModelProvider(this).get(HomeViewModel::class.java)

        val root = inflater.inflate(R.layout.fragment_home, container, false)
        sliderView = root.findViewById<SliderView>(R.id.imageSlider)
        val appbar = root.findViewById<AppBarLayout>(R.id.appbar)

        homeViewModel.text.observe(viewLifecycleOwner, Observer {
        })

        // Observers are attached before the load starts, so the loading flag it posts right away
        // reaches the screen.
        initObservers(homeViewModel)
        // Each new view starts a fresh load, even when the view model already holds data from an
        // earlier view.
        homeViewModel.loadService()
        // getDimension gives the _15sdp value in pixels, which the base class's toolbar styling
        // receives with two colour strings.
        applieBgToolbar(resources.getDimension(R.dimen._15sdp), "#01017A","#01017A")

        return root
    }

    private fun initObservers(viewModel: HomeViewModel) {
        // loadService posts true when it starts and false on both success and error, so the
        // progress indicator is always hidden again.
        viewModel.dataLoadingResponse().observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                if (value) {
                    showProgress()
                } else {
                    hideProgress()
                }
            }
        })

        viewModel.errorMessageResponse().observe(viewLifecycleOwner, object : Observer<String?> {
            override fun onChanged(error: String?) {
                // loadService sets null at the start of each load, so only a real failure opens
                // the dialog.
                if (error != null) {
                    // No dialog is shown when the fragment has no context.
                    context?.let {
                        apiErrorDialog(it, error, object : ApiRetry{
                            override fun retryApi() {
                                // Retry reuses this view model, so its new result or error comes
                                // back through these same observers.
                                viewModel.loadService()
                            }

                        })
                    }

                }
            }
        })

        viewModel.serviceDataResponse().observe(viewLifecycleOwner, object:Observer<ServerResponseArray>{
            override fun onChanged(response: ServerResponseArray) {
                val result= response.result

                // Two columns; the layout manager is set again on every emission.
                var layoutManager = GridLayoutManager(context, 2)
                requireView().findViewById<RecyclerView>(R.id.recycview)
                        .layoutManager=layoutManager

                requireView().findViewById<RecyclerView>(R.id.recycview).setHasFixedSize(true)
                // Adapter needs the laid-out height of the list, so wait for layout
                requireView().findViewById<RecyclerView>(R.id.recycview)?.post(object:Runnable{
                    override fun run()
                    {
                        // Height in pixels after layout; a list laid out 1200 px tall passes 1200
                        // to the adapter.
                        var height=requireView().findViewById<RecyclerView>(R.id.recycview).height
                        serviceAdapter = ServiceAdapter(result, context, height)
                        requireView().findViewById<RecyclerView>(R.id.recycview).adapter = serviceAdapter
                    }

                })

            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Asks the framework to dispatch window insets again once the activity exists; nothing
        // happens if no view was created.
        view?.let { ViewCompat.requestApplyInsets(it) }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so sliderView has already been looked up.
        setSlider()
    }

    private fun setSlider() {
        adapter = SliderAdapterExample(context)
        sliderView?.setSliderAdapter(adapter!!)
        sliderView?.setIndicatorAnimation(IndicatorAnimationType.WORM)


        sliderView?.setSliderTransformAnimation( SliderAnimations.SIMPLETRANSFORMATION)
        sliderView?.setAutoCycleDirection( SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH)
        // Slides change every 3 seconds, moving back and forth through the list instead of
        // wrapping around.
        sliderView?.setScrollTimeInSec(3)
        sliderView?.isAutoCycle = true
        sliderView?.startAutoCycle()
        // Banners are requested only after the adapter exists, because the callback adds to it.
        apiGetBanner()

    }

    private fun apiGetBanner() {
        APIManagerJava.getInstance().apiGetDashboardListBanners(object :
                Callback<ServerResponse<DashBoardBannerPojo>> {
            override fun onResponse(
                    call: Call<ServerResponse<DashBoardBannerPojo>>,
                    response: Response<ServerResponse<DashBoardBannerPojo>>
            ) {
                // Unsuccessful responses and empty bodies are ignored; only a body whose error
                // flag is false is used.
                if (response.isSuccessful && response.body() != null) {
                    if (!response.body()!!.error!!) {
                        // Each banner becomes one SliderItem with its image address, id and active
                        // flag, in server order; three banners give three slides passed to the
                        // adapter in one call.
                        val arrayList = ArrayList<SliderItem>()
                        for (pojo in response.body()!!.banners!!) {
                            val item = SliderItem()
                            item.imageUrl = pojo!!.image
                            item.id = pojo.id
                            item.isactive = pojo.isactive
                            arrayList.add(item)
                        }
                        adapter!!.addAllItem(arrayList)
                    }
                }
            }

            override fun onFailure(
                    call: Call<ServerResponse<DashBoardBannerPojo>>,
                    t: Throwable
            ) {
                // Failures are only logged; the slider's adapter is not touched.
                Applog.e("Slider Error", t.localizedMessage)
            }
        })
    }

    /**
     * Builds three fixed slides, each with a drawable resource and the same image address, and
     * adds them one by one.
     */
    private fun addItems() {
        val sliderItem1 = SliderItem()
        sliderItem1.description = ""
        sliderItem1.imageUrl =
                "https://images.pexels.com/photos/929778/pexels-photo-929778.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260"
        sliderItem1.resourse = R.drawable.newbanner2
        val sliderItem2 = SliderItem()
        sliderItem2.description = ""
        sliderItem2.imageUrl =
                "https://images.pexels.com/photos/929778/pexels-photo-929778.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260"
        sliderItem2.resourse = R.drawable.newbanner3
        val sliderItem3 = SliderItem()
        sliderItem3.description = ""
        sliderItem3.imageUrl =
                "https://images.pexels.com/photos/929778/pexels-photo-929778.jpeg?auto=compress&cs=tinysrgb&dpr=2&h=750&w=1260"
        sliderItem3.resourse = R.drawable.newbanner1

        //adding items manually
        adapter!!.addItem(sliderItem1)
        adapter!!.addItem(sliderItem2)
        adapter!!.addItem(sliderItem3)

    }

}

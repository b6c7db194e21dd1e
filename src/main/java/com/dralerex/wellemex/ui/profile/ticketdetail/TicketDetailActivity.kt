package com.dralerex.wellemex.ui.profile.ticketdetail

import android.os.Bundle
import androidx.activity.viewModels
import app.binding.TicketDetailBinding
import ui.BaseViewBindingActivity
import app.ticketdetail.ui.TicketDetailStateRenderer
import app.clicks2.ClickDispatcher
import app.clicks2.DispatchClickListener
import app.ui.clicks.DispatchingClickListener
import app.ui.listener.MultiClickListener

/**
 * 티켓 상세 화면 Activity
 *
 * 딥링크(masaapp 스킴의 ticketId 쿼리 파라미터) 또는 인텐트 엑스트라로 전달된
 * ticketId의 티켓 상세 정보를 표시합니다.
 */
class TicketDetailActivity : BaseViewBindingActivity<TicketDetailBinding>() {

    companion object {
        private const val ZERO_VALUE = 0
    }

    val viewModel: TicketDetailViewModel by viewModels()

    override fun createBinding(): TicketDetailBinding =
        TicketDetailBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 딥링크 또는 인텐트 엑스트라에서 ticketId 추출 (없으면 빈 문자열)
        val ticketId = extractTicketId()

        // 데이터 로드
        val model = viewModel
        // onCreate runs again when the Activity is recreated, so loadTicket is called again on the
        // same viewModels() instance.
        model.launch { model.loadTicket(ticketId) }

        setupClickListeners()
        setupObservers()
    }

    private fun extractTicketId(): String {
        // 딥링크 파라미터 또는 인텐트 엑스트라 사용
        val deepLinkData = intent.data
        // Only a URI with the masaapp scheme counts as a deep link; any other URI, or none, falls
        // back to the intent extra. Both paths give an empty string when the id is absent, so
        // loadTicket never receives null.
        return if (deepLinkData?.scheme == "masaapp") {
            intent.data?.getQueryParameter("ticketId") ?: ""
        } else {
            intent?.extras?.getString("EXTRAS_PROFILE_TICKET_ID") ?: ""
        }
    }

    private fun setupClickListeners() {
        // 닫기 버튼
        binding.buttonClose.setOnClickListener {
            finish()
        }

        // 예매 취소 버튼
        binding.buttonCancel.setOnClickListener {
            // 현재 표시중인 상세 데이터에서 reservationId를 가져와 ViewModel에 전달한다.
            val reservationId = viewModel.reservationId
            // Taps made while reservationId is still null or empty do nothing.
            if (!reservationId.isNullOrEmpty()) {
                viewModel.cancelReservation(reservationId)
            }
        }
    }

    /**
     * [LiveData] 상태를 관찰하고 하위 객체에게 렌더링을 위임한다.
     */
    private fun setupObservers() {
        // UI 상태 렌더링
        viewModel.uiState.observe(
            this,
            ChangeObserver(
                TicketDetailStateRenderer(this)
            )
        )

        // 일회성 이벤트 처리
        viewModel.events.observe(
            this,
            ChangeObserver(
                TicketCancelHandler(this)
            )
        )
    }

    /** The close icon: leaves the screen. */
    @Suppress("UNUSED_PARAMETER")
    fun onCloseClick(state: TicketDetailUiState) {
        MultiClickListener(this, 20).onClick(viewBinding.imageViewClose)
    }

    /** The online link of an online masa: opens it. */
    fun onOnlineMasaLinkClick(state: TicketDetailUiState) {
        ClickDispatcher(22, this, state).onClick(viewBinding.linearLayoutOnlineLinkContainer)
    }

    /** "Get directions" of a masa at a venue: opens a map app at the venue. */
    fun onDirectionsButtonClick(state: TicketDetailUiState) {
        DispatchingClickListener(16, this, state).onClick(viewBinding.buttonNavigate)
    }

    /** "Copy link" of an online masa: copies the link. */
    fun onCopyLinkButtonClick(state: TicketDetailUiState) {
        DispatchClickListener(22, this, state).onClick(viewBinding.buttonNavigate)
    }
}

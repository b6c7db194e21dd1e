/*
 * Shows a promotion bottom sheet whose only action closes it.
 */
package com.dralerex.wellemex.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.FragmentPromotionBinding
import app.ui2.BaseBottomSheetFragment

/**
 * Opened from the city promotion banner of MainActivity (action_global_promotionFragment): tells
 * that the home page lists the masas of the user's city and where the city is changed.
 */
class PromotionFragment : BaseBottomSheetFragment<FragmentPromotionBinding>() {

    /**
     * The root is returned to the base class and is not added to container here.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPromotionBinding =
        FragmentPromotionBinding.inflate(inflater, container, false)

    override fun initView(binding: FragmentPromotionBinding, savedInstanceState: Bundle?) {
        // Dismissing is all the button does; nothing is stored or reported.
        binding.buttonOk.setOnClickListener { dismiss() }
    }
}

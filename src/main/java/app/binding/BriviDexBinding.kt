package app.binding

/**
 * The create-masa step 1 binding under the name the date click branches (ClickDispatcher kind 3)
 * cast to; BriviDexOneFragment hands them its FragmentCreateMasaOneBinding.
 */
typealias BriviDexBinding = databinding.FragmentCreateMasaOneBinding

/*
 * Exposes an injected MainRepository; MainActivity launches push-token registration on this view
 * model's scope.
 */
package com.dralerex.wellemex.ui

import androidx.lifecycle.ViewModel
import app.ui.main.MainRepository
import javax.inject.Inject

class MainViewModel @Inject constructor(val mainRepository: MainRepository)
    : ViewModel()

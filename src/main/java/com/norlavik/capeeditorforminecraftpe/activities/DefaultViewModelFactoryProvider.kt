/*
 * Wraps an activity as a no-argument function that returns its default ViewModel factory, read
 * from the activity on each call.
 */
package com.norlavik.capeeditorforminecraftpe.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}

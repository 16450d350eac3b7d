/*
 * Exposes an activity's ViewModelStore as a no-argument function, reading the store on each call.
 */
package com.norlavik.capeeditorforminecraftpe.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}

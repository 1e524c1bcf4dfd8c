/*
 * Asks the user about a permission with two buttons. Allow passes this activity to
 * requestPermission as both of its arguments, and deny simply finishes the screen.
 */
package com.ralnotor.spoken88.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ralnotor.spoken88.databinding.ActivityPermissionBinding
import com.ralnotor.spoken88.utils.requestPermission
import com.ralnotor.spoken88.utils.setSafeOnClickListener

class PermissionActivity : AppCompatActivity() {
    private val binding: ActivityPermissionBinding by lazy {
        ActivityPermissionBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The safe click listener wraps each button's action.
        binding.btnPermissionAllow.setSafeOnClickListener {
            requestPermission(this, this)
        }
        binding.btnPermissionDeny.setSafeOnClickListener {
            finish()
        }
    }
}

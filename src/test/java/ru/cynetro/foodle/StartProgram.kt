package ru.cynetro.foodle

import android.app.Activity
import android.content.Intent
import android.view.View
import foodle.platform.gdjx.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cynetro.foodle.ui.intro.IntroActivity
import ru.cynetro.foodle.ui.start.StartActivity

/**
 * The start command (README): launches StartActivity against the server stand-in, follows each
 * screen the program opens and prints what it shows; then launches it a second time.
 * Run alone: mvn -B -ntp test -Dtest=StartProgram
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {

    @Test
    fun start() {
        val program = ProgramRunner()
        try {
            for (launch in 1..2) {
                println("=== launch $launch ===")
                val start: Activity = program.launch(StartActivity::class.java)
                var screen = start
                for (step in 1..6) {
                    val next: Intent? = program.nextIntent(screen)
                    show(program, screen)
                    screen = when {
                        screen is IntroActivity -> {
                            screen.findViewById<View>(R.id.textButtonSkip)!!.performClick()
                            program.returnResult(start, screen)
                            start
                        }
                        next != null -> program.launch(next)
                        else -> break
                    }
                }
            }
        } finally {
            program.stop()
        }
    }

    private fun show(program: ProgramRunner, screen: Activity) =
        println("[${screen.javaClass.simpleName}] " + program.texts(screen).joinToString(" | "))
}

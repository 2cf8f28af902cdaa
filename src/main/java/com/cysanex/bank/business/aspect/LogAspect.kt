package com.cysanex.bank.business.aspect

import androidx.annotation.Keep
import com.galneria.monitoring.annotation.ParameterMarker
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import java.lang.reflect.Method
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.annotation.Before
import org.aspectj.lang.reflect.MethodSignature

/**
 * Sends the signature of an intercepted method, followed by its arguments that are not marked
 * with [ParameterMarker], to Firebase Crashlytics.
 */
@Keep
@Aspect
class LogAspect {

    /**
     * Builds "signature : a;b;" from the arguments. With arguments ("x", marked value, 3) it
     * yields "signature : x;3;".
     */
    @Before("execution(@com.cysanex.bank.business.aspect.LogAspect.LogAll * *(..))")
    fun firebaseLog(joinPoint: JoinPoint) {

        // Any failure while building or sending the entry is swallowed, so logging never breaks
        // the intercepted call.
        runCatching {

            val signature = (joinPoint.signature)
                    as? MethodSignature
            val method: Method? = signature?.method
            val annotations: Array<Array<Annotation>>? = method?.parameterAnnotations
            val args = joinPoint.args
            var printValues = "${joinPoint.signature} : "

            for (index in args.indices) {

                // Stays null when the parameter annotations are unknown, in which case nothing is printed.
                val isMarked = annotations?.get(index)?.any { it is ParameterMarker }

                // Only an explicit false prints, so values flagged with ParameterMarker never
                // reach the log.
                if (isMarked == false) {
                    printValues += "${args[index]};"
                }
            }

            Firebase.crashlytics.log(printValues)
        }
    }

    /** Marks a method whose calls, with their unmarked arguments, [firebaseLog] records. */
    @Target(AnnotationTarget.FUNCTION)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class LogAll

    companion object {
        private val instance = LogAspect()

        /** The single instance through which the advice is reached, as the aspect weaver provides it. */
        @JvmStatic
        fun aspectOf(): LogAspect = instance
    }
}

/*
 * Declares a marker annotation. Code that uses an API carrying this marker must opt in explicitly,
 * and it can be placed on classes, members, parameters, accessors and type aliases.
 */
package duration.unit

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Marks the time API; using it requires an explicit opt-in.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD,
    AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.TYPEALIAS
)
/**
 * With no level given, RequiresOptIn makes unmarked use a compile error. BINARY retention keeps
 * the marker in compiled classes, so callers in other modules are checked too.
 */
@SinceKotlin("1.3")
@RequiresOptIn
public annotation class UnstableTimeApi

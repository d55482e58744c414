package json

/**
 * The JSON name of a field for Gson (GsonProvider's field naming strategy reads it); a field
 * without it keeps its own name.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonKey(val value: String)

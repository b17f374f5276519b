package app.launcher

/** The search page's link to the components it queries (held by SearchSuggestController). */
class Querier(val components: AppComponents)

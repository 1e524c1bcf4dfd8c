/*
 * Three fixed choices (share, copy, speak), in that ordinal order.
 */
package com.ralnotor.spoken88.data.enum_

enum class OptionsBottomSheet {
    SHARE,
    COPY,
    SPEAK,
}

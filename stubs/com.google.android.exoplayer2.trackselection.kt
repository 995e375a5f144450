// Stand-in for a library internal known only by its minified name.
package com.google.android.exoplayer2.trackselection

interface ExoTrackSelection {
    /**
     * Holds only track indices, whereas ExoPlayer's Definition also holds the TrackGroup.
     */
    class Definition(val tracks: IntArray)
}

class TrackSelectionUtil {
    interface AdaptiveTrackSelectionFactory {
        fun createAdaptiveTrackSelection(trackSelectionDefinition: ExoTrackSelection.Definition): ExoTrackSelection
    }
}

class RandomTrackSelection(definition: ExoTrackSelection.Definition) : ExoTrackSelection {
    val selectedTrack = definition.tracks.random()

    class Factory {
        companion object {
            fun a(factory: Factory, definition: ExoTrackSelection.Definition) = RandomTrackSelection(definition)
        }
    }
}

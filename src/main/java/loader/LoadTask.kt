package loader

// A task that a TaskLoader runs.
interface LoadTask

package app.ellavio
